// Stand-in: no served OkHttp release has this class; it stands for a SPDY stream that the peer
// closed with an error code, such as REFUSED_STREAM.
package com.squareup.okhttp.internal.spdy;

import java.io.IOException;

public class SpdyStreamException extends IOException {
  public final ErrorCode errorCode;

  public SpdyStreamException(ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }
}
