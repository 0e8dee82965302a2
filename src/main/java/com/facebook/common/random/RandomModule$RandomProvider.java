/*
 * Supplies a new, default-seeded java.util.Random on each get() call with no caching, so separate
 * lookups never share one generator.
 */
package com.facebook.common.random;

import com.facebook.inject.AbstractProvider;

import java.util.Random;

class RandomModule$RandomProvider extends AbstractProvider<Random>
{
    private RandomModule$RandomProvider()
    {
    }

    // Package-level entry point used by the enclosing module.
    RandomModule$RandomProvider(byte marker)
    {
        this();
    }

    private static Random createRandom()
    {
        return new Random();
    }

    @Override
    public final Random get()
    {
        return createRandom();
    }
}
