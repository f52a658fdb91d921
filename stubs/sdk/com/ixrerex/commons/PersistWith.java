// Stand-in for the ixrerex SDK's com.ixrerex.commons.PersistWith (served by no registry): the name a
// model is stored under.
package com.ixrerex.commons;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PersistWith {
    String value();
}
