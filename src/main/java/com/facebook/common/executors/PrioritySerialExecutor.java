package com.facebook.common.executors;

import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, the higher priorities first.
 */
public interface PrioritySerialExecutor extends Executor {
}
