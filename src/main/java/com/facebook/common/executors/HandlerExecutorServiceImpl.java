/*
 * Adapts a Handler to the listening executor API; every other executor method comes from the
 * abstract base class.
 */
package com.facebook.common.executors;

import android.os.Handler;

import java.util.concurrent.RejectedExecutionException;

/**
 * Runs each task by posting it to its Handler.
 */
public class HandlerExecutorServiceImpl extends AbstractListeningExecutorService implements HandlerExecutorService {
  private final Handler handler;

  public HandlerExecutorServiceImpl(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void execute(Runnable command) {
    // post returns false once the looper is quitting; throwing makes the rejection visible to the
    // caller instead of dropping the task silently.
    if (!handler.post(command)) {
      throw new RejectedExecutionException("Handler's looper has quit");
    }
  }
}
