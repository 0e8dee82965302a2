/*
 * Holds one OkHttpClient created with the wrapper. setProxy sets the proxy on that client, and
 * openConnection opens an HttpURLConnection through the same client. getLazy asks the injector for
 * a Lazy of this class, so this class needs a binding.
 */
package com.facebook.http.executors.okhttp;

import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.squareup.okhttp.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * The app's one OkHttpClient: opens connections through the proxy last set.
 */
public class OkHttpClientWrapper {
  private final OkHttpClient client = new OkHttpClient();

  public static Lazy<OkHttpClientWrapper> getLazy(InjectorLike injector) {
    return injector.getLazy(OkHttpClientWrapper.class);
  }

  public void setProxy(Proxy proxy) {
    client.setProxy(proxy);
  }

  public HttpURLConnection openConnection(URL url) {
    return client.open(url);
  }
}
