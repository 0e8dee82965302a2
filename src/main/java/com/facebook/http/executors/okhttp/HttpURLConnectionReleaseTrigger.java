/*
 * Adapts an HttpURLConnection to Apache's ConnectionReleaseTrigger. Releasing and aborting both
 * disconnect the connection, so the two end it the same way.
 */
package com.facebook.http.executors.okhttp;

import java.net.HttpURLConnection;

import org.apache.http.conn.ConnectionReleaseTrigger;

/**
 * Lets an aborted request close its connection.
 */
class HttpURLConnectionReleaseTrigger implements ConnectionReleaseTrigger {
  private final HttpURLConnection connection;

  HttpURLConnectionReleaseTrigger(HttpURLConnection connection) {
    this.connection = connection;
  }

  @Override
  public void releaseConnection() {
    connection.disconnect();
  }

  @Override
  public void abortConnection() {
    connection.disconnect();
  }
}
