/*
 * Wraps a stream and adds each byte it actually returns to a LongAdder, which several streams may
 * share and add to concurrently.
 */
package com.facebook.http.engine;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.LongAdder;

/**
 * Adds the bytes read through it to a counter.
 */
public class ReportingInputStream extends FilterInputStream {
  private final LongAdder bytesRead;

  public ReportingInputStream(InputStream in, LongAdder bytesRead) {
    super(in);
    this.bytesRead = bytesRead;
  }

  @Override
  public int read() throws IOException {
    int b = super.read();
    // -1 marks the end of the stream and reads no byte, so nothing is added.
    if (b != -1) {
      bytesRead.add(1);
    }
    return b;
  }

  @Override
  public int read(byte[] buffer, int offset, int count) throws IOException {
    int read = super.read(buffer, offset, count);
    // A result of -1 at the end, or 0, adds nothing, while reading 512 bytes adds 512.
    // FilterInputStream.read(byte[]) goes through this method, so those reads are counted too.
    if (read > 0) {
      bytesRead.add(read);
    }
    return read;
  }
}
