/*
 * Binds BlueServiceOperationFactory to a single DefaultBlueServiceOperationFactory made at
 * configure time. DefaultBlueServiceOperationFactory.getInstance then hands that same object back
 * from the injector.
 */
package com.facebook.fbservice.module;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.AbstractLibraryModule;

public class BlueServiceModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(BlueServiceOperationFactory.class).toInstance(new DefaultBlueServiceOperationFactory());
  }
}
