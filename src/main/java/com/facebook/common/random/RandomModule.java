/*
 * Random and SecureRandom get a new object on every request. LazySecureRandom is a singleton whose
 * delegate comes from the SecureRandom provider. SecureRandomFix is one shared instance.
 */
package com.facebook.common.random;

import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Binds a new Random and a new fixed SecureRandom for each request, and the shared
 * LazySecureRandom.
 */
public class RandomModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(Random.class).toProvider(new RandomModule$RandomProvider((byte) 0));
    bind(SecureRandom.class).toProvider(new RandomModule$FixedSecureRandomProvider((byte) 0));
    bind(SecureRandomFix.class).toInstance(new SecureRandomFix());
    bind(LazySecureRandom.class).toProvider(new AbstractProvider<LazySecureRandom>() {
      @Override
      public LazySecureRandom get() {
        // Uses getProvider rather than getInstance, so no SecureRandom is made until
        // LazySecureRandom first needs bytes.
        return new LazySecureRandom(getProvider(SecureRandom.class));
      }
    }).asSingleton();
  }
}
