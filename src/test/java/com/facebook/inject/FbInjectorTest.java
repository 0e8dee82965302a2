/*
 * Builds FbInjector from explicit module lists. It checks singleton bindings, multibindings,
 * bindings keyed by an annotation, and lazy lookup. It also checks that a module named in
 * requireModule must appear in the list, and that the application-wide injector answers its
 * Context and Clock.
 */
package com.facebook.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.facebook.common.init.INeedInit;
import com.facebook.common.time.Clock;
import com.facebook.common.time.TimeModule;
import com.facebook.common.time.TimeModule$SystemClockProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FbInjectorTest {
  @Retention(RetentionPolicy.RUNTIME)
  @interface Named {}

  static class Init implements INeedInit {
    @Override
    public void init() {}
  }

  static class TestModule extends AbstractPrivateModule {
    @Override
    protected void configure() {
      // Listing TestModule without TimeModule fails construction with an IllegalStateException
      // naming TimeModule, as the second test shows.
      requireModule(TimeModule.class);
      bind(Init.class).toProvider(Init::new).asSingleton();
      // The set gets the Init binding, so it holds the same singleton that getInstance(Init.class)
      // returns.
      bindMulti(INeedInit.class).add(Init.class);
      bind(String.class).annotatedWith(Named.class).toProvider(new AbstractProvider<String>() {
        @Override
        public String get() {
          // The provider looks up Clock on every get, so the string is "now " followed by the
          // current clock value.
          return "now " + getInstance(Clock.class).now();
        }
      });
    }
  }

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void answersSingletonsMultiBindingsAndAnnotatedBindings() {
    // TimeModule comes after TestModule in the list, so a required module does not have to be
    // listed first.
    FbInjector injector = new FbInjector(context, Arrays.asList(new TestModule(), new TimeModule()));

    assertSame(injector.getInstance(Init.class), injector.getInstance(Init.class));
    Set<INeedInit> inits = injector.getSet(INeedInit.class);
    assertEquals(Collections.singleton(injector.getInstance(Init.class)), inits);
    assertTrue(injector.getAnnotatedInstance(String.class, Named.class).startsWith("now "));
    assertSame(injector.getInstance(Clock.class), injector.getLazy(Clock.class).get());
  }

  @Test
  public void missingRequiredModuleIsNamed() {
    try {
      new FbInjector(context, Collections.singletonList(new TestModule()));
      fail();
    } catch (IllegalStateException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(TimeModule.class.getName()));
    }
  }

  @Test
  public void applicationInjectorAnswersItsContext() {
    FbInjector injector = FbInjector.get(context);
    assertSame(context, injector.getInstance(Context.class));
    // The static SystemClockProvider.getInstance gives the same Clock the injector returns.
    assertSame(injector.getInstance(Clock.class), TimeModule$SystemClockProvider.getInstance(injector));
  }
}
