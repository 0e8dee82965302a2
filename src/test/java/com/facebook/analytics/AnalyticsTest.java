/*
 * Robolectric tests for analytics wiring through the application's FbInjector. The first test
 * checks that SendAnalyticLogsMethod builds a POST to the client-event path carrying the JSON
 * message, an uncompressed flag and json format, and that it parses a response's checksum and
 * config. The second checks that the injector gives a DefaultFbActivityStatistics and that its
 * GatekeeperSetProvider set includes UserActionsGatekeeperSetProvider.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.analytics.service.AnalyticsSamplingConfigResponse;
import com.facebook.analytics.service.SendAnalyticLogsMethod;
import com.facebook.analytics.useractions.UserActionsGatekeeperSetProvider;
import com.facebook.base.activity.DefaultFbActivityStatistics;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.FbInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  @Test
  public void sendAnalyticLogsPostsTheEventsAndReadsTheSamplingConfig() {
    SendAnalyticLogsMethod method = SendAnalyticLogsMethod.getInstance(injector);
    ApiRequest request = method.getRequest("[{\"name\":\"e\"}]");
    assertEquals("POST", request.getMethod());
    assertEquals("method/logging.clientevent", request.getRelativeUri());
    // The parameters are compared through toString, so the order message, compressed, format is
    // part of what is checked.
    assertEquals("[message=[{\"name\":\"e\"}], compressed=0, format=json]", request.getParameters().toString());

    AnalyticsSamplingConfigResponse response =
        method.getResponse("", new ApiResponse("{\"checksum\":\"abc\",\"config\":\"{}\"}"));
    assertEquals("abc", response.getChecksum());
    assertEquals("{}", response.getConfig());
  }

  @Test
  public void providersGiveTheirObjects() {
    assertTrue(injector.getInstance(DefaultFbActivityStatistics.class) != null);
    boolean found = false;
    for (GatekeeperSetProvider provider : injector.getSet(GatekeeperSetProvider.class)) {
      // Using |= keeps found true once any provider matches, whatever order the set iterates in.
      found |= provider instanceof UserActionsGatekeeperSetProvider;
    }
    assertTrue(found);
  }
}
