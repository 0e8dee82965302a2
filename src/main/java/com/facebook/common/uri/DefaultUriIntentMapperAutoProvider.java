/*
 * Creates a fresh DefaultUriIntentMapper on each get() and passes it whatever getBinding returns
 * for UriIntentBuilder.
 */
package com.facebook.common.uri;

import com.facebook.inject.AbstractProvider;

public final class DefaultUriIntentMapperAutoProvider extends AbstractProvider<DefaultUriIntentMapper>
{
    private DefaultUriIntentMapper createUriIntentMapper()
    {
        return new DefaultUriIntentMapper(getBinding(UriIntentBuilder.class));
    }

    @Override
    public final DefaultUriIntentMapper get()
    {
        return createUriIntentMapper();
    }
}
