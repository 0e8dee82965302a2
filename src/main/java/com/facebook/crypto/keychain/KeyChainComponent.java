/*
 * Ties the session key to the login lifecycle: on login the key chain generates and stores a fresh
 * key, and on logout it destroys the key.
 */
package com.facebook.crypto.keychain;

import com.facebook.auth.component.AbstractAuthComponent;
import com.facebook.auth.protocol.AuthenticationResult;
import com.facebook.crypto.annotations.LoggedInUser;

import javax.inject.Inject;

public class KeyChainComponent extends AbstractAuthComponent {
    private KeyChain keyChain;

    @Inject
    public KeyChainComponent(@LoggedInUser KeyChain keyChain) {
        this.keyChain = keyChain;
    }

    public final void onLogin(AuthenticationResult authenticationResult) {
        // The authentication result is not used; only the login event matters.
        this.keyChain.generateKey();
    }

    public final void onLogout() {
        this.keyChain.destroyKey();
    }
}
