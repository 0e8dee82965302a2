/*
 * Supplies HttpRequestExecutor by passing each get call to OkHttpRequestExecutor.getInstance with
 * the stored injector, so every call returns that one shared executor.
 */
package com.facebook.http.executors.okhttp;

import com.facebook.http.engine.HttpRequestExecutor;
import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

public class OkHttpRequestExecutor__com_facebook_http_engine_HttpRequestExecutor__com_facebook_http_executors_okhttp_OkHttpExecutor__INJECTED_BY_TemplateInjector implements Provider<HttpRequestExecutor> {
    private final InjectorLike injector;

    OkHttpRequestExecutor__com_facebook_http_engine_HttpRequestExecutor__com_facebook_http_executors_okhttp_OkHttpExecutor__INJECTED_BY_TemplateInjector(InjectorLike injector) {
        this.injector = injector;
    }

    @Override
    public final HttpRequestExecutor get() {
        // The shared executor is built on the first call here, not when this provider is
        // constructed.
        return OkHttpRequestExecutor.getInstance(injector);
    }
}
