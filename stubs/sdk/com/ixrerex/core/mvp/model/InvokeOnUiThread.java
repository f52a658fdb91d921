// Stand-in for the ixrerex SDK's com.ixrerex.core.mvp.model.InvokeOnUiThread (served by no registry):
// marks a Subscriber method that the call queue runs on the main thread.
package com.ixrerex.core.mvp.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvokeOnUiThread {
    boolean value() default true;
}
