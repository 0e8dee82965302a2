/*
 * Builds a new android.location.Geocoder on each get() call from the Context that the provider's
 * injector supplies.
 */
package com.facebook.common.systemservice;

import android.content.Context;
import android.location.Geocoder;

import com.facebook.inject.AbstractProvider;

class SystemServiceModule$GeocoderProvider extends AbstractProvider<Geocoder>
{
    private SystemServiceModule$GeocoderProvider()
    {
    }

    // Package-level entry point used by the enclosing module.
    SystemServiceModule$GeocoderProvider(byte marker)
    {
        this();
    }

    private Geocoder createGeocoder()
    {
        Context context = getInjector().getInstance(Context.class);
        // The one-argument constructor makes this Geocoder use the device's default locale.
        return new Geocoder(context);
    }

    @Override
    public final Geocoder get()
    {
        return createGeocoder();
    }
}
