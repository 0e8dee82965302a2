/*
 * Supplies a new FacebookOnlyIntentActionFactory on each get() call, built from the SignatureType
 * instance the injector provides.
 */
package com.facebook.content;

import com.facebook.common.build.SignatureType;
import com.facebook.inject.AbstractProvider;

public final class FacebookOnlyIntentActionFactoryAutoProvider extends AbstractProvider<FacebookOnlyIntentActionFactory> {
    @Override
    public final FacebookOnlyIntentActionFactory get() {
        return createInstance();
    }

    private FacebookOnlyIntentActionFactory createInstance() {
        return new FacebookOnlyIntentActionFactory(getInstance(SignatureType.class));
    }
}
