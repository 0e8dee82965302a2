/*
 * Keeps a 16-byte session key in shared preferences as a Base64 string and hands out random IVs
 * from an injected SecureRandom. getKey reads the stored string; if it is empty, getKey creates
 * and stores a new key when a user is logged in and otherwise throws KeyNotFoundException.
 * Destroying a key stores an empty string, which getKey treats as no key. One instance is shared
 * through getInstance.
 */
package com.facebook.crypto.keychain;

import android.util.Base64;

import com.facebook.auth.datastore.LoggedInUserAuthDataStore;
import com.facebook.common.random.LazySecureRandom;
import com.facebook.crypto.exception.KeyNotFoundException;
import com.facebook.debug.log.BLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

import java.security.SecureRandom;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPreferencesBackedKeyChain implements KeyChain {
    /**
     * Set lazily by getInstance under the class lock and typed as the KeyChain interface.
     */
    private static KeyChain instance;
    /**
     * The key preference sits under this prefix, so its full path is ROOT followed by
     * crypto_lib/session_key.
     */
    public static final PrefKey PREFS_PREFIX = SharedPrefKeys.ROOT.append("crypto_lib/");
    public static final PrefKey SESSION_KEY = PREFS_PREFIX.append("session_key");
    private final Class<?> tag = SharedPreferencesBackedKeyChain.class;
    private final SecureRandom secureRandom;
    private final FbSharedPreferences sharedPreferences;
    private final LoggedInUserAuthDataStore authDataStore;

    private static KeyChain createInstance(InjectorLike injectorLike) {
        return new SharedPreferencesBackedKeyChain(LazySecureRandom.getInstance(injectorLike), injectorLike.getInstance(FbSharedPreferences.class), injectorLike.getInstance(LoggedInUserAuthDataStore.class));
    }

    /** Lazily creates the shared instance inside the singleton scope. */
    public static KeyChain getInstance(InjectorLike injectorLike) {
        synchronized (SharedPreferencesBackedKeyChain.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance(injectorLike.getInjector());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.pop(Singleton.class);
                }
            }
        }
        return instance;
    }

    @Inject
    public SharedPreferencesBackedKeyChain(SecureRandom secureRandom, FbSharedPreferences fbSharedPreferences, LoggedInUserAuthDataStore loggedInUserAuthDataStore) {
        this.secureRandom = secureRandom;
        this.sharedPreferences = fbSharedPreferences;
        this.authDataStore = loggedInUserAuthDataStore;
    }

    @Override
    public final byte[] getKey() {
        BLog.debug(this.tag, "Key Requested.");
        // A preference that was never written and a destroyed key both come back as the empty
        // default, so both take the same branch.
        String storedKey = this.sharedPreferences.getString(SESSION_KEY, "");
        if (storedKey.equals("")) {
            if (this.authDataStore.isLoggedIn()) {
                // generateKey also stores the key, so the next getKey call decodes the stored
                // string instead of creating another key.
                return generateKey();
            }
            BLog.debug(this.tag, "User is not logged in.");
            throw new KeyNotFoundException();
        }
        // Decoding uses the same Base64.DEFAULT flag as encoding in generateKey, so the original
        // 16 bytes come back.
        return Base64.decode(storedKey, Base64.DEFAULT);
    }

    @Override
    public final void fillRandomIv(byte[] iv) {
        BLog.debug(this.tag, "IV Requested.");
        // Fills the caller's array in place, so its length sets the IV size; a zero-length array
        // is left unchanged.
        this.secureRandom.nextBytes(iv);
    }

    @Override
    public final byte[] generateKey() {
        // 16 random bytes are stored as 24 Base64 characters, including padding, plus the line
        // break that DEFAULT appends.
        byte[] key = new byte[16];
        this.secureRandom.nextBytes(key);
        FbSharedPreferences.Editor edit = this.sharedPreferences.edit();
        // Any key stored earlier is overwritten, so only one key exists at a time.
        edit.putString(SESSION_KEY, Base64.encodeToString(key, Base64.DEFAULT));
        edit.commit();
        BLog.debug(this.tag, "New key generated.");
        return key;
    }

    @Override
    public final void destroyKey() {
        FbSharedPreferences.Editor edit = this.sharedPreferences.edit();
        // An empty string is written instead of removing the entry, which relies on getKey's empty
        // check. If the user is still logged in, the next getKey makes a fresh key.
        edit.putString(SESSION_KEY, "");
        edit.commit();
        BLog.debug(this.tag, "Key destroyed.");
    }
}
