// Stand-in for the ixrerex SDK's com.ixrerex.core.mvp.presenter.RequiresPresenter (served by no
// registry): names the presenter class that a fragment creates (see ZoomFragment).
package com.ixrerex.core.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    Class<?> value();
}
