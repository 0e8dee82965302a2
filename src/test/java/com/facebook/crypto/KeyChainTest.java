/*
 * Tests the key chain that keeps a 16-byte session key Base64-encoded in shared preferences under
 * SESSION_KEY. Each test reads the same preferences and login data store that the key chain is
 * built on, so assertions can look at the stored string directly. Covers generating, reading back
 * and destroying a key, creating a key on demand for a logged-in user, the login component adding
 * and removing the key on the shared instance, and the native crypto library failing to load in
 * this JVM.
 */
package com.facebook.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.facebook.auth.datastore.LoggedInUserAuthDataStore;
import com.facebook.auth.protocol.AuthenticationResult;
import com.facebook.common.random.LazySecureRandom;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyNotFoundException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.keychain.KeyChainComponent;
import com.facebook.crypto.keychain.SharedPreferencesBackedKeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyChainTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private final FbSharedPreferences preferences = injector.getInstance(FbSharedPreferences.class);
  /**
   * Built directly over the same preferences the test reads, so the SESSION_KEY checks see exactly
   * what this key chain wrote.
   */
  private final KeyChain keyChain = new SharedPreferencesBackedKeyChain(LazySecureRandom.getInstance(injector),
      preferences, injector.getInstance(LoggedInUserAuthDataStore.class));

  /**
   * Passes only when getKey throws KeyNotFoundException; any key returned reaches fail() and fails
   * the test.
   */
  private void expectNoKey() {
    try {
      keyChain.getKey();
      fail();
    } catch (KeyNotFoundException expected) {
    }
  }

  @Test
  public void keyIsStoredReadBackAndDestroyed() {
    // With no USER_ID in preferences and nothing stored, getKey throws rather than making a key,
    // unlike the logged-in case in the next test.
    expectNoKey();
    byte[] key = keyChain.generateKey();
    assertEquals(16, key.length);
    // The stored value is Base64 with flags 0 and decodes to the same 16 bytes that generateKey
    // returned.
    assertArrayEquals(key, Base64.decode(preferences.getString(SharedPreferencesBackedKeyChain.SESSION_KEY, ""), 0));
    assertArrayEquals(key, keyChain.getKey());
    keyChain.destroyKey();
    // The null default would come back if the entry had been removed, so reading "" shows
    // destroyKey overwrote it. The next line shows that this empty value counts as no key.
    assertEquals("", preferences.getString(SharedPreferencesBackedKeyChain.SESSION_KEY, null));
    expectNoKey();
  }

  @Test
  public void loggedInUserWithoutKeyGetsANewOne() {
    // Once USER_ID is set, getKey creates and stores a key instead of throwing, and the second
    // call returns the same bytes.
    preferences.edit().putString(LoggedInUserAuthDataStore.USER_ID, "4").commit();
    byte[] key = keyChain.getKey();
    assertArrayEquals(key, keyChain.getKey());
    byte[] iv = new byte[12];
    keyChain.fillRandomIv(iv);
    // Random bytes are all zero in the first three places with odds of 1 in 2^24, so this check
    // almost never fails by chance.
    assertTrue(iv[0] != 0 || iv[1] != 0 || iv[2] != 0);
  }

  @Test
  public void componentMakesTheKeyOnLoginAndDropsItOnLogout() {
    // onLogin on the component puts a 16-byte key where the shared instance reads it, and onLogout
    // removes it so that getKey throws again.
    KeyChain shared = SharedPreferencesBackedKeyChain.getInstance(injector);
    KeyChainComponent component = injector.getInstance(KeyChainComponent.class);
    component.onLogin(new AuthenticationResult());
    assertEquals(16, shared.getKey().length);
    component.onLogout();
    try {
      shared.getKey();
      fail();
    } catch (KeyNotFoundException expected) {
    }
    assertTrue(injector.getInstance(Crypto.class) != null);
  }

  @Test
  public void nativeLibrariesAreMissingHere() {
    try {
      // The native library is not present under Robolectric, so ensureLoaded wraps the
      // UnsatisfiedLinkError in a CryptoInitializationException.
      NativeCryptoLibrary.getInstance(injector).ensureLoaded();
      fail();
    } catch (CryptoInitializationException e) {
      assertTrue(e.getCause() instanceof UnsatisfiedLinkError);
    }
  }
}
