/*
 * getInstance looks up the interface, not this class, so it returns whatever
 * BlueServiceOperationFactory is bound; BlueServiceModule binds this type.
 */
package com.facebook.fbservice.ops;

import com.facebook.inject.InjectorLike;

/**
 * The BlueServiceOperationFactory the app binds.
 */
public class DefaultBlueServiceOperationFactory implements BlueServiceOperationFactory {
  public static BlueServiceOperationFactory getInstance(InjectorLike injector) {
    return injector.getInstance(BlueServiceOperationFactory.class);
  }
}
