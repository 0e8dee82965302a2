package com.facebook.common.executors;

import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * An executor service whose tasks run on one Handler's looper.
 */
public interface HandlerExecutorService extends ListeningExecutorService {
}
