/*
 * One call per executor; the caller chooses the thread's name.
 */
package com.facebook.common.executors;

/**
 * Makes a HandlerExecutorService on a new thread of the given name.
 */
public interface HandlerExecutorServiceFactory {
  HandlerExecutorService create(String threadName);
}
