/*
 * Runs Apache HttpClient requests over OkHttp's HttpURLConnection and turns each reply back into
 * an Apache HttpResponse. execute calls executeRequest, which opens a connection through the
 * lazily obtained client wrapper with the current proxy, copies the method, headers and timeouts,
 * sets up body streaming, connects, counts request header bytes, writes the body and finally
 * builds the response. Header and body byte counts and the cache source all go into the caller's
 * HttpFlowStatistics. Gzip bodies are decompressed before they are handed back. A SPDY stream the
 * server refuses is retried once when the body can be sent again.
 */
package com.facebook.http.executors.okhttp;

import com.facebook.common.util.TriState;
import com.facebook.config.server.ServerConfigModule;
import com.facebook.http.annotations.UserAgentString;
import com.facebook.http.common.ReducedTimeoutSocketConfig;
import com.facebook.http.config.DefaultNetworkConfig;
import com.facebook.http.config.NetworkConfig;
import com.facebook.http.config.SocketConfig;
import com.facebook.http.engine.HttpRequestExecutor;
import com.facebook.http.engine.ReportingInputStream;
import com.facebook.http.engine.ReportingOutputStream;
import com.facebook.http.observer.HttpFlowStatistics;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.inject.ProviderLazy;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;
import com.squareup.okhttp.internal.Platform;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.HttpURLConnectionImpl;
import com.squareup.okhttp.internal.http.HttpsURLConnectionImpl;
import com.squareup.okhttp.internal.http.RawHeaders;
import com.squareup.okhttp.internal.spdy.ErrorCode;
import com.squareup.okhttp.internal.spdy.SpdyStreamException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.AbortableHttpRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

/**
 * Adapter from Apache HttpClient to the OkHttp client.
 */
@Singleton
public class OkHttpRequestExecutor implements HttpRequestExecutor {
  /**
   * The one shared executor, built on the first getInstance call and read and written only under
   * the class lock.
   */
  private static HttpRequestExecutor instance;

  private final Lazy<OkHttpClientWrapper> clientWrapper;
  private final String userAgent;
  private final NetworkConfig networkConfig;
  private final SocketConfig socketConfig;

  private static HttpRequestExecutor createInstance(InjectorLike injector) {
    return new OkHttpRequestExecutor(
        OkHttpClientWrapper.getLazy(injector),
        ServerConfigModule.UserAgentStringProvider.getInstance(injector),
        DefaultNetworkConfig.getInstance(injector),
        ReducedTimeoutSocketConfig.getInstance(injector));
  }

  /**
   * Later calls return the same object. The Singleton scope is pushed and the context scope
   * entered only while dependencies are built. Both are undone in finally blocks, so a failed
   * construction leaves the scope stack balanced and instance still null for the next try.
   */
  public static HttpRequestExecutor getInstance(InjectorLike injector) {
    synchronized (OkHttpRequestExecutor.class) {
      if (instance == null) {
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.push(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            instance = createInstance(injector.getInjector());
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

  private static Provider<HttpRequestExecutor> createProvider(InjectorLike injector) {
    return new OkHttpRequestExecutor__com_facebook_http_engine_HttpRequestExecutor__com_facebook_http_executors_okhttp_OkHttpExecutor__INJECTED_BY_TemplateInjector(injector);
  }

  /**
   * The executor is looked up through getInstance only when the Lazy is first read, not when it is
   * created.
   */
  public static Lazy<HttpRequestExecutor> getLazy(InjectorLike injector) {
    return ProviderLazy.create(createProvider(injector));
  }

  @Inject
  public OkHttpRequestExecutor(
      Lazy<OkHttpClientWrapper> clientWrapper,
      @UserAgentString String userAgent,
      NetworkConfig networkConfig,
      SocketConfig socketConfig) {
    this.clientWrapper = clientWrapper;
    this.userAgent = userAgent;
    this.networkConfig = networkConfig;
    this.socketConfig = socketConfig;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final HttpResponse execute(final HttpUriRequest request, HttpContext context, HttpFlowStatistics flowStatistics) throws IOException {

    // A refused stream is retried once, and only if the request body can be sent again.
    try {
      return executeRequest(request, flowStatistics);
    } catch (SpdyStreamException e) {
      SpdyStreamException retryException = null;
      // Any other SPDY error code, or a body that cannot be resent, skips the retry, and the
      // second exception stays null.
      if (e.errorCode == ErrorCode.REFUSED_STREAM && isRepeatable(request)) {
        try {
          flowStatistics.recordRetry();
          return executeRequest(request, flowStatistics);
        } catch (SpdyStreamException e2) {
          retryException = e2;
        }
      }
      // Both failures are folded into one plain IOException. When no retry happened, the message
      // has the form "<first message>, null".
      throw combineExceptions(e, retryException);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void releaseResources() {
    // Do nothing
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getName() {
    return "OkHttp";
  }

  private HttpResponse executeRequest(final HttpUriRequest request, HttpFlowStatistics flowStatistics) throws IOException {
    URL url = new URL(request.getURI().toString());

    OkHttpClientWrapper httpClientWrapper = clientWrapper.get();
    // The wrapper is pointed at the proxy from the network config on every request, so a changed
    // proxy setting takes effect on the next call.
    httpClientWrapper.setProxy(getProxy());
    HttpURLConnection connection = httpClientWrapper.openConnection(url);
    configureConnection(connection, request);

    // Set up the (optional) request body
    HttpEntity requestEntity = null;
    if (request instanceof HttpEntityEnclosingRequest) {
      requestEntity = prepareRequestBody(connection, request);
    }

    // Method, headers, timeouts and streaming mode must all be set before connect, because
    // HttpURLConnection rejects request changes once connected.
    connection.connect();
    recordRequestStatistics(request, connection, flowStatistics);

    // The trigger is attached only after connect, so an abort of the request can disconnect a live
    // connection.
    attachReleaseTrigger(connection, request);

    if (requestEntity != null) {
      // Bytes pass through ReportingOutputStream, which adds what is written to requestBodyBytes.
      requestEntity.writeTo(new ReportingOutputStream(connection.getOutputStream(), flowStatistics.requestBodyBytes));
    }

    return buildResponse(connection, flowStatistics);
  }

  /**
   * Returns false only for a non-null entity that reports itself non-repeatable. A request with no
   * body, or with a null entity, counts as repeatable.
   */
  private static boolean isRepeatable(final HttpUriRequest request) {
    if (request instanceof HttpEntityEnclosingRequest) {
      HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
      if (entity != null && !entity.isRepeatable()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Attaches a release trigger for the connection to the request, if the request is abortable.
   */
  private static void attachReleaseTrigger(HttpURLConnection connection, final HttpUriRequest request) throws IOException {

    AbortableHttpRequest abortableRequest = null;
    if (request instanceof AbortableHttpRequest) {
      abortableRequest = (AbortableHttpRequest) request;
    }

    if (abortableRequest != null) {
      try {
        // If the request rejects the trigger, the connection is disconnected before the exception
        // is rethrown, so it is not left open.
        abortableRequest.setReleaseTrigger(new HttpURLConnectionReleaseTrigger(connection));
      } catch (IOException e) {
        // Clean up the connection
        connection.disconnect();
        // Rethrow the exception to our caller
        throw e;
      }
    }
  }

  private void configureConnection(HttpURLConnection connection, HttpUriRequest request) throws IOException {
    // Redirects are not followed here, so a 302 comes back to the caller as a 302 response.
    connection.setInstanceFollowRedirects(false);
    connection.setRequestMethod(request.getMethod());

    boolean shouldAddCompression = true;
    for (Header h : request.getAllHeaders()) {
      // addRequestProperty appends, so repeated header names keep all their values. The
      // Accept-Encoding test ignores case.
      connection.addRequestProperty(h.getName(), h.getValue());
      if ("Accept-Encoding".equalsIgnoreCase(h.getName())) {
        shouldAddCompression = false;
      }
    }
    // This is added alongside any User-Agent the request already carries rather than replacing it.
    connection.addRequestProperty("User-Agent", userAgent);
    // Ask for gzip unless the request already sets its own Accept-Encoding.
    if (shouldAddCompression) {
      connection.addRequestProperty("Accept-Encoding", "gzip");
    }

    // A zero in the request params means unset and falls back to socketConfig. For example, a
    // request with no connection timeout gets socketConfig.getConnectTimeout().
    connection.setConnectTimeout(getConnectTimeout(request));
    connection.setReadTimeout(getReadTimeout(request));
  }

  @Nullable
  private static HttpEntity prepareRequestBody(HttpURLConnection connection, HttpUriRequest request) {
    HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
    if (entity == null) {
      return null;
    }

    // Needed so getOutputStream can be called after connect to write the body.
    connection.setDoOutput(true);

    addRequestHeader(entity.getContentType(), connection);
    addRequestHeader(entity.getContentEncoding(), connection);

    // A chunked entity, or one with a negative (unknown) length, is streamed in chunks. Size 0
    // lets the connection pick its default chunk length.
    if (entity.isChunked() || entity.getContentLength() < 0) {
      connection.setChunkedStreamingMode(0);
    } else {
      // Bodies up to 8192 bytes get an explicit Content-Length header. Larger ones use
      // fixed-length streaming instead. For example, 5000 bytes sends "Content-Length: 5000",
      // while 20000 bytes streams with a fixed length of 20000.
      if (entity.getContentLength() <= 8192) {
        connection.addRequestProperty(
            "Content-Length", Long.toString(entity.getContentLength()));
      } else {
        connection.setFixedLengthStreamingMode((int) entity.getContentLength());
      }
    }
    return entity;
  }

  private static void recordRequestStatistics(
      HttpUriRequest request,
      HttpURLConnection connection,
      HttpFlowStatistics flowStatistics) {

    // Only OkHttp's own connection classes expose an engine. For any other connection, no request
    // header bytes are recorded.
    HttpEngine engine = getHttpEngine(connection);
    if (engine != null) {
      RawHeaders rawHeaders = engine.getRequestHeaders().getHeaders();
      long requestHeaderLength = 0;

      // The total is the request line length plus each "Name: value" string. For example, Host:
      // a.com adds 11. Names starting with ":" are SPDY pseudo-headers and are not counted.
      requestHeaderLength += request.getRequestLine().toString().length();
      for (int i = 0, e = rawHeaders.length(); i < e; ++i) {
        String key = rawHeaders.getFieldName(i);
        String value = rawHeaders.getValue(i);
        if (!key.startsWith(":")) {
          requestHeaderLength += new BasicHeader(key, value).toString().length();
        }
      }
      flowStatistics.requestHeaderBytes.add(requestHeaderLength);
    }
  }

  private static void addRequestHeader(@Nullable Header header, HttpURLConnection connection) {
    if (header != null) {
      connection.addRequestProperty(header.getName(), header.getValue());
    }
  }

  private static HttpResponse buildResponse(HttpURLConnection connection, HttpFlowStatistics flowStatistics) throws IOException {
    // Reading the code makes the connection fetch the status line and headers, which the loop
    // below then reads.
    int code = connection.getResponseCode();
    String message = connection.getResponseMessage();
    HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, message);
    InputStream inputStream = getResponseStream(connection, code);
    long responseHeaderSize = 0;

    responseHeaderSize += response.getStatusLine().toString().length();
    // Header keys are read by index until the first null key. The total counts the status line
    // plus every kept header, but no skipped system header.
    for (int i = 0; ; i++) {
      String key = connection.getHeaderFieldKey(i);
      if (key == null) {
        break;
      }
      String value = connection.getHeaderField(i);
      if (!isSystemHeader(key)) {
        Header header = new BasicHeader(key, value);
        responseHeaderSize += header.toString().length();
        response.addHeader(header);
      }
    }
    flowStatistics.responseHeaderBytes.add(responseHeaderSize);

    // The stream can be null for an error response with no body, in which case the response
    // carries no entity.
    if (inputStream != null) {
      inputStream = new ReportingInputStream(inputStream, flowStatistics.responseBodyBytes);

      boolean gzip = "gzip".equalsIgnoreCase(connection.getContentEncoding());
      if (gzip) {
        // The body is gzip encoded, so it is decompressed here.
        inputStream = wrapGzip(inputStream);
      }
      // The length may be -1 when the server sent none. A decompressed body has no known length
      // and no encoding left.
      InputStreamEntity entity = new InputStreamEntity(inputStream, gzip ? -1 : connection.getContentLength());
      entity.setContentType(response.getFirstHeader("Content-Type"));
      if (!gzip) {
        entity.setContentEncoding(response.getFirstHeader("Content-Encoding"));
      }
      response.setEntity(entity);
    }

    recordResponseSource(connection, flowStatistics);

    return response;
  }

  /**
   * Leaves out headers that start with the platform's prefix, and Warning headers.
   */
  private static boolean isSystemHeader(String key) {
    // The prefix comes from OkHttp's Platform, and the comparison with Warning ignores case.
    return key.startsWith(Platform.get().getPrefix()) || key.equalsIgnoreCase("Warning");
  }

  private static void recordResponseSource(HttpURLConnection connection, HttpFlowStatistics flowStatistics) {
    HttpEngine httpEngine = getHttpEngine(connection);
    // YES when the engine has a cache response, NO when it has a response that did not come from
    // cache, and UNSET when there is no engine or no response yet.
    TriState fromCache =
        httpEngine != null && httpEngine.hasResponse() ?
           (httpEngine.getCacheResponse() != null ? TriState.YES : TriState.NO) :
           TriState.UNSET;
    flowStatistics.setFromCache(fromCache);
  }

  @Nullable
  private static HttpEngine getHttpEngine(HttpURLConnection connection) {
    // Both the HTTP and HTTPS OkHttp connection classes are checked. Any other connection type
    // yields null, which callers treat as "no statistics".
    if (connection instanceof HttpURLConnectionImpl) {
      return ((HttpURLConnectionImpl) connection).getHttpEngine();
    }
    else if (connection instanceof HttpsURLConnectionImpl) {
      return ((HttpsURLConnectionImpl) connection).getHttpEngine();
    }
    return null;
  }

  @Nullable
  private static InputStream getResponseStream(HttpURLConnection connection, int code) throws IOException {
    // Codes below 400 read the normal input stream. 400 and above read the error stream, which may
    // be null.
    return code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
  }

  private int getConnectTimeout(HttpUriRequest request) {
    int timeout = HttpConnectionParams.getConnectionTimeout(request.getParams());
    // Falls back to the socket config's value when the request sets none (zero).
    return (timeout == 0 ? socketConfig.getConnectTimeout() : timeout);
  }

  private int getReadTimeout(HttpUriRequest request) {
    int timeout = HttpConnectionParams.getSoTimeout(request.getParams());
    // Same zero-means-unset rule as the connect timeout, applied to the socket read timeout.
    return (timeout == 0 ? socketConfig.getReadTimeout() : timeout);
  }

  /**
   * Returns NO_PROXY unless the network config names an HTTP proxy, in which case it builds an
   * HTTP proxy to that host and port.
   */
  private Proxy getProxy() {
    Proxy proxy = Proxy.NO_PROXY;
    HttpHost httpProxy = networkConfig.getHttpProxy();
    if (httpProxy != null) {
      InetSocketAddress address = new InetSocketAddress(httpProxy.getHostName(), httpProxy.getPort());
      proxy = new Proxy(Proxy.Type.HTTP, address);
    }
    return proxy;
  }

  private static InputStream wrapGzip(InputStream inputStream) throws IOException {
    // An empty body, as a HEAD request or a 304 response has, holds no gzip header to read.
    PushbackInputStream pushbackStream = new PushbackInputStream(inputStream);
    // One byte is read to tell an empty body from a real one, then pushed back so GZIPInputStream
    // still sees the full gzip header. An empty stream is returned unwrapped.
    int first = pushbackStream.read();
    if (first == -1) {
      return pushbackStream;
    }
    pushbackStream.unread(first);
    return new GZIPInputStream(pushbackStream);
  }

  /**
   * Combine exceptions.
   *
   * @param streamException1 Cannot be null.
   * @param streamException2 May be null.
   * @return An IOException.
   */
  private static IOException combineExceptions(
      SpdyStreamException streamException1,
      @Nullable SpdyStreamException streamException2) {

    // The first exception is required. Only the second may be null, and then it appears as the
    // literal text "null" after the comma.
    Preconditions.checkNotNull(streamException1);
    StringBuffer message = new StringBuffer();
    message.append(streamException1.getMessage());
    message.append(", ");
    if (streamException2 != null) {
      message.append(streamException2.getMessage());
    } else {
      message.append("null");
    }
    return new IOException(message.toString());
  }
}
