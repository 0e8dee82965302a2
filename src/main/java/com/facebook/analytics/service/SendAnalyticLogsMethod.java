/*
 * Builds the POST request that uploads a JSON string of client events to a logging endpoint, and
 * turns the JSON reply into a sampling-config response holding a checksum and a config string.
 * getRequest and getResponse both hand off to static helpers, so the class keeps no per-call state
 * and ignores the events argument when parsing. getInstance lazily builds one shared instance and
 * hands it to every caller.
 */
package com.facebook.analytics.service;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendAnalyticLogsMethod implements ApiMethod<String, AnalyticsSamplingConfigResponse> {
    private static SendAnalyticLogsMethod instance;

    private static SendAnalyticLogsMethod createInstance() {
        return new SendAnalyticLogsMethod();
    }

    @Override
    public final ApiRequest getRequest(String eventsAsJson) {
        return createRequest(eventsAsJson);
    }

    @Override
    public final AnalyticsSamplingConfigResponse getResponse(String eventsAsJson, ApiResponse apiResponse) {
        return parseResponse(apiResponse);
    }

    /**
     * The class lock makes concurrent first calls build only one instance; later calls return the
     * cached one, whichever injector they pass.
     */
    public static SendAnalyticLogsMethod getInstance(InjectorLike injector) {
        synchronized (SendAnalyticLogsMethod.class) {
            if (instance == null) {
                // The singleton is created inside the singleton scope and the injector's context scope.
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance();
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
    public SendAnalyticLogsMethod() {
    }

    private static ApiRequest createRequest(String eventsAsJson) {
        List<NameValuePair> params = Lists.newArrayList();
        // The events JSON goes out unchanged as the message parameter, with compressed set to "0"
        // and format set to "json" beside it.
        params.add(new BasicNameValuePair("message", eventsAsJson));
        params.add(new BasicNameValuePair("compressed", "0"));
        params.add(new BasicNameValuePair("format", "json"));
        return new ApiRequest("sendAnalyticsLog", "POST", "method/logging.clientevent", params, ApiResponseType.JSON);
    }

    private static AnalyticsSamplingConfigResponse parseResponse(ApiResponse response) {
        JsonNode json = response.getResponseNode();
        // Jackson's get returns null for a missing key, so a reply without "checksum" or "config"
        // fails here with a NullPointerException; non-text nodes are turned into their text form
        // by asText.
        return new AnalyticsSamplingConfigResponse(json.get("checksum").asText(), json.get("config").asText());
    }
}
