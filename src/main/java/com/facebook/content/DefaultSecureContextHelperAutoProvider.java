/*
 * Builds a new DefaultSecureContextHelper on each get() call. It wires in the package name, the
 * shared SecureContextHelperUtil, the error reporter, the injected sets of external and internal
 * intent handlers, and the default handler of each kind.
 */
package com.facebook.content;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.systemservice.SystemServiceModule$PackageNameProvider;
import com.facebook.inject.AbstractProvider;

public final class DefaultSecureContextHelperAutoProvider extends AbstractProvider<DefaultSecureContextHelper> {
    @Override
    public final DefaultSecureContextHelper get() {
        // Nothing is cached here, so every call constructs a new helper, but the
        // SecureContextHelperUtil it receives is the single lazily created instance.
        return createInstance();
    }

    private DefaultSecureContextHelper createInstance() {
        return new DefaultSecureContextHelper(SystemServiceModule$PackageNameProvider.getPackageName(this), SecureContextHelperUtil.getInstance(this), getInstance(FbErrorReporter.class), getSet(ExternalIntentHandler.class), getSet(InternalIntentHandler.class), DefaultExternalIntentHandler.getInstance(), DefaultInternalIntentHandler.getInstance());
    }
}
