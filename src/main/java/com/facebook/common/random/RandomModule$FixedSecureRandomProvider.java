/*
 * Supplies a new SecureRandom on every get() call, and first runs apply() on the SecureRandomFix
 * instance obtained for this provider. That order means each generator is built only after the fix
 * has run, and nothing is cached between calls.
 */
package com.facebook.common.random;

import android.annotation.SuppressLint;

import com.facebook.inject.AbstractProvider;

import java.security.SecureRandom;

@SuppressLint({"ExplicitComplexProvider"})
class RandomModule$FixedSecureRandomProvider extends AbstractProvider<SecureRandom>
{
    private RandomModule$FixedSecureRandomProvider()
    {
    }

    // Package-level entry point used by the enclosing module.
    RandomModule$FixedSecureRandomProvider(byte marker)
    {
        // Forwards to the private constructor; the byte argument is never read.
        this();
    }

    private SecureRandom createSecureRandom()
    {
        SecureRandomFix.getInstance(this).apply();
        return new SecureRandom();
    }

    @Override
    public final SecureRandom get()
    {
        return createSecureRandom();
    }
}
