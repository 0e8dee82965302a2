/*
 * Runs the OkHttp-backed HttpRequestExecutor against a JDK HttpServer on a local ephemeral port,
 * started before and stopped after every test. /gzip returns a gzipped "hello" with extra headers
 * and records two request headers. /echo replies with the method and the body length. /missing
 * answers 404 with a body. The tests check body decoding, header filtering, HttpFlowStatistics
 * byte counts, POST bodies, error bodies, the retry after a refused stream, and that every lookup
 * path yields one singleton.
 */
package com.facebook.http.executors.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.common.util.TriState;
import com.facebook.http.common.ReducedTimeoutSocketConfig;
import com.facebook.http.config.DefaultNetworkConfig;
import com.facebook.http.engine.HttpRequestExecutor;
import com.facebook.http.observer.HttpFlowStatistics;
import com.facebook.inject.FbInjector;
import com.squareup.okhttp.internal.spdy.ErrorCode;
import com.squareup.okhttp.internal.spdy.SpdyStreamException;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestExecutorTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private HttpServer server;
  private String base;
  /**
   * The handler writes these fields on the server's thread and the test reads them after execute
   * returns, hence volatile.
   */
  private volatile String userAgent;
  private volatile String acceptEncoding;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the system pick a free port, and base is built from the real port only after
    // start.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/gzip", exchange -> {
      userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
      acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
      ByteArrayOutputStream zipped = new ByteArrayOutputStream();
      try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
        gzip.write("hello".getBytes(StandardCharsets.UTF_8));
      }
      exchange.getResponseHeaders().add("Content-Encoding", "gzip");
      exchange.getResponseHeaders().add("Warning", "199 stale");
      exchange.getResponseHeaders().add("X-Test", "yes");
      // Content-Length announces the compressed size, while the executor's entity later reports -1
      // for the decoded body.
      exchange.sendResponseHeaders(200, zipped.size());
      // For HEAD only the headers are sent, even though a nonzero length was announced.
      if (!"HEAD".equals(exchange.getRequestMethod())) {
        exchange.getResponseBody().write(zipped.toByteArray());
      }
      exchange.close();
    });
    server.createContext("/echo", exchange -> {
      byte[] body = exchange.getRequestBody().readAllBytes();
      // For example, a 10-byte POST gets the reply "POST 10".
      byte[] reply = (exchange.getRequestMethod() + " " + body.length).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.createContext("/missing", exchange -> {
      byte[] reply = "not here".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(404, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    // A delay of 0 stops the server without waiting for open exchanges.
    server.stop(0);
  }

  @Test
  public void getUnzipsTheBodyAndLeavesOutSystemHeaders() throws IOException {
    HttpFlowStatistics statistics = new HttpFlowStatistics();
    HttpResponse response =
        injector.getInstance(HttpRequestExecutor.class).execute(new HttpGet(base + "/gzip"), null, statistics);

    assertEquals(200, response.getStatusLine().getStatusCode());
    assertEquals("hello", EntityUtils.toString(response.getEntity()));
    // After decoding, the entity has no length and no Content-Encoding, so it describes the
    // decoded bytes rather than the gzip stream.
    assertEquals(-1, response.getEntity().getContentLength());
    assertNull(response.getEntity().getContentEncoding());
    assertEquals("yes", response.getFirstHeader("X-Test").getValue());
    // Warning is dropped while X-Test passes through, and the loop below also rules out any header
    // starting with "OkHttp".
    assertNull(response.getFirstHeader("Warning"));
    for (org.apache.http.Header header : response.getAllHeaders()) {
      assertTrue(header.getName(), !header.getName().startsWith("OkHttp"));
    }
    // The handler saw "gzip" in Accept-Encoding, so the executor asks for compression itself.
    assertEquals("gzip", acceptEncoding);
    assertTrue(userAgent, userAgent.contains("[com.facebook/"));
    // The request line "GET /gzip HTTP/1.1" is 18 characters and the status line is 15. Larger
    // counts show the header lines themselves were counted.
    assertTrue(statistics.requestHeaderBytes.sum() > "GET /gzip HTTP/1.1".length());
    assertTrue(statistics.responseHeaderBytes.sum() > "HTTP/1.1 200 OK".length());
    assertTrue(statistics.responseBodyBytes.sum() > 0);
    // NO means the response was counted as coming from the network.
    assertEquals(TriState.NO, statistics.getFromCache());

    HttpResponse head = injector.getInstance(HttpRequestExecutor.class)
        .execute(new HttpHead(base + "/gzip"), null, new HttpFlowStatistics());
    assertEquals("", EntityUtils.toString(head.getEntity()));
  }

  @Test
  public void postsSmallAndLargeBodies() throws IOException {
    HttpRequestExecutor executor = OkHttpRequestExecutor.getInstance(injector);
    // Two bodies of 10 and 20000 bytes are sent; each time requestBodyBytes must equal the size
    // exactly and the echo must report it.
    for (int size : new int[] {10, 20000}) {
      HttpPost post = new HttpPost(base + "/echo");
      post.setEntity(new ByteArrayEntity(new byte[size]));
      HttpFlowStatistics statistics = new HttpFlowStatistics();
      assertEquals("POST " + size, EntityUtils.toString(executor.execute(post, null, statistics).getEntity()));
      assertEquals(size, statistics.requestBodyBytes.sum());
    }
  }

  @Test
  public void errorCodesReadTheErrorStream() throws IOException {
    // HttpURLConnection throws from getInputStream on error codes, so reading "not here" shows the
    // body came from the error stream.
    HttpResponse response = OkHttpRequestExecutor.getInstance(injector)
        .execute(new HttpGet(base + "/missing"), null, new HttpFlowStatistics());
    assertEquals(404, response.getStatusLine().getStatusCode());
    assertEquals("not here", EntityUtils.toString(response.getEntity()));
  }

  @Test
  public void refusedStreamIsRetriedOnceThenBothFailuresAreReported() throws IOException {
    // A one-element array lets the anonymous class increment a count that the test reads
    // afterwards.
    int[] attempts = new int[1];
    OkHttpClientWrapper refusing = new OkHttpClientWrapper() {
      @Override
      public HttpURLConnection openConnection(URL url) {
        attempts[0]++;
        return new HttpURLConnection(url) {
          @Override
          public void connect() throws IOException {
            // Every attempt fails at connect, so nothing reaches the server.
            throw new SpdyStreamException(ErrorCode.REFUSED_STREAM);
          }

          @Override
          public void disconnect() {}

          @Override
          public boolean usingProxy() {
            return false;
          }
        };
      }
    };
    OkHttpRequestExecutor executor = new OkHttpRequestExecutor(() -> refusing, "test",
        DefaultNetworkConfig.getInstance(null), ReducedTimeoutSocketConfig.getInstance(null));
    HttpFlowStatistics statistics = new HttpFlowStatistics();
    try {
      executor.execute(new HttpGet(base + "/echo"), null, statistics);
      fail();
    } catch (IOException e) {
      // The message joins the first failure and the retried one with ", ", which matches 2
      // connections opened and 1 retry recorded.
      assertEquals("stream was reset: REFUSED_STREAM, stream was reset: REFUSED_STREAM", e.getMessage());
    }
    assertEquals(2, attempts[0]);
    assertEquals(1, statistics.getRetries());

    HttpPost once = new HttpPost(base + "/echo");
    // InputStreamEntity reports itself as not repeatable. For this request attempts goes only from
    // 2 to 3, and the second part of the message is null.
    once.setEntity(new InputStreamEntity(new ByteArrayInputStream(new byte[1]), 1));
    try {
      executor.execute(once, null, new HttpFlowStatistics());
      fail();
    } catch (IOException e) {
      assertEquals("stream was reset: REFUSED_STREAM, null", e.getMessage());
    }
    assertEquals(3, attempts[0]);
  }

  @Test
  public void lazyAndTemplateProviderGiveTheSameSingleton() {
    HttpRequestExecutor executor = OkHttpRequestExecutor.getLazy(injector).get();
    assertSame(executor, injector.getInstance(HttpRequestExecutor.class));
    // The provider class with the long name also returns the same instance as getLazy and
    // getInstance.
    assertSame(executor, new OkHttpRequestExecutor__com_facebook_http_engine_HttpRequestExecutor__com_facebook_http_executors_okhttp_OkHttpExecutor__INJECTED_BY_TemplateInjector(injector).get());
    assertEquals("OkHttp", executor.getName());
  }
}
