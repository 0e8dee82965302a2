/*
 * Injector provider that builds a new UserActionsGatekeeperSetProvider on each get call through
 * its no-argument constructor, with no caching or shared state.
 */
package com.facebook.analytics.useractions;

import com.facebook.inject.AbstractProvider;

public final class UserActionsGatekeeperSetProviderAutoProvider extends AbstractProvider<UserActionsGatekeeperSetProvider> {
    @Override
    public final UserActionsGatekeeperSetProvider get() {
        return createInstance();
    }

    private static UserActionsGatekeeperSetProvider createInstance() {
        return new UserActionsGatekeeperSetProvider();
    }
}
