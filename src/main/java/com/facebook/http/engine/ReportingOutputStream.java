/*
 * Wraps a stream and adds each byte written through it to a LongAdder.
 */
package com.facebook.http.engine;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.LongAdder;

/**
 * Adds the bytes written through it to a counter.
 */
public class ReportingOutputStream extends FilterOutputStream {
  private final LongAdder bytesWritten;

  public ReportingOutputStream(OutputStream out, LongAdder bytesWritten) {
    super(out);
    this.bytesWritten = bytesWritten;
  }

  @Override
  public void write(int b) throws IOException {
    // The count is added only after the write returns, so a write that throws is not counted.
    out.write(b);
    bytesWritten.add(1);
  }

  @Override
  public void write(byte[] buffer, int offset, int count) throws IOException {
    // The whole range goes to the wrapped stream in one call, not FilterOutputStream's
    // byte-by-byte loop, and a 100-byte write adds 100.
    out.write(buffer, offset, count);
    bytesWritten.add(count);
  }
}
