/*
 * Supplies AndroidThreadUtil to the injector by delegating each get call to
 * DefaultAndroidThreadUtil.getInstance with the injector captured at construction, so instance
 * lifetime is decided there.
 */
package com.facebook.common.executors;

import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

public class DefaultAndroidThreadUtil__com_facebook_common_executors_AndroidThreadUtil__INJECTED_BY_TemplateInjector implements Provider<AndroidThreadUtil> {
    private final InjectorLike injector;

    @Override
    public final AndroidThreadUtil get() {
        return provideAndroidThreadUtil();
    }

    DefaultAndroidThreadUtil__com_facebook_common_executors_AndroidThreadUtil__INJECTED_BY_TemplateInjector(InjectorLike injector) {
        this.injector = injector;
    }

    private AndroidThreadUtil provideAndroidThreadUtil() {
        return DefaultAndroidThreadUtil.getInstance(this.injector);
    }
}
