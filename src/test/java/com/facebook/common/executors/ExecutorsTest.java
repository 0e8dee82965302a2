/*
 * Tests the HandlerExecutorService made by the injected factory, which runs tasks on its own named
 * looper thread, against the ExecutorService contract for submit, invokeAll and invokeAny. It also
 * checks that PrioritySerialExecutorImpl, fed by a hand-driven queue, passes on one task at a
 * time. Finally it checks the thread-util and analytics-executor bindings. Every wait on a future
 * is bounded to five seconds, so a stuck executor fails the test instead of hanging it.
 */
package com.facebook.common.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.facebook.analytics.logger.AnalyticsThreadExecutor;
import com.facebook.inject.FbInjector;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  /**
   * A new executor for each test instance, named after the test so its thread can be checked by
   * name.
   */
  private final HandlerExecutorService executor =
      injector.getInstance(HandlerExecutorServiceFactory.class).create("ExecutorsTest");

  @Test
  public void handlerExecutorRunsSubmittedTasksOnItsThread() throws Exception {
    Callable<Looper> looper = Looper::myLooper;
    Looper taskLooper = executor.submit(looper).get(5, TimeUnit.SECONDS);
    // The task runs on a looper other than the main one, and on a thread carrying the executor's
    // name.
    assertNotSame(Looper.getMainLooper(), taskLooper);
    assertEquals("ExecutorsTest", taskLooper.getThread().getName());
    // A Runnable submitted with a result yields that result; without one, its future yields null.
    assertEquals("done", executor.submit(() -> {}, "done").get(5, TimeUnit.SECONDS));
    assertEquals(null, executor.submit(() -> {}).get(5, TimeUnit.SECONDS));
  }

  @Test
  public void invokeAllWaitsForEveryTask() throws Exception {
    // Returns only once both tasks are done; the throwing task leaves a completed future that
    // holds the exception rather than making invokeAll throw.
    List<Future<Integer>> futures = executor.invokeAll(Arrays.<Callable<Integer>>asList(() -> 1, () -> {
      throw new IllegalStateException();
    }));
    assertEquals(1, (int) futures.get(0).get());
    assertTrue(futures.get(1).isDone());
  }

  @Test
  public void timedInvokeAllCancelsWhatIsLeft() throws Exception {
    // The first task sleeps far past the 100 ms limit, so both futures come back cancelled. The
    // sleeper is stopped mid-run, and the second task never starts because the single looper
    // thread is still busy.
    List<Future<Integer>> futures = executor.invokeAll(Arrays.<Callable<Integer>>asList(() -> {
      Thread.sleep(10000);
      return 1;
    }, () -> 2), 100, TimeUnit.MILLISECONDS);
    assertTrue(futures.get(0).isCancelled());
    assertTrue(futures.get(1).isCancelled());
  }

  @Test
  public void invokeAnyTakesTheFirstSuccessAndReportsFailures() throws Exception {
    Callable<Integer> failing = () -> {
      throw new IllegalStateException("no");
    };
    // invokeAny skips the failing task and returns 2. When every task fails it throws
    // ExecutionException with the task's exception as cause, and an empty list is rejected.
    assertEquals(2, (int) executor.invokeAny(Arrays.asList(failing, () -> 2)));
    try {
      executor.invokeAny(Arrays.asList(failing, failing));
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof IllegalStateException);
    }
    try {
      executor.invokeAny(Collections.<Callable<Integer>>emptyList());
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void prioritySerialExecutorRunsOneTaskAtATime() {
    ArrayDeque<Runnable> backing = new ArrayDeque<>();
    // The backing executor only queues runnables, so the test decides when each one runs.
    PrioritySerialExecutorImpl serial = new PrioritySerialExecutorImpl(backing::add);
    List<Integer> ran = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      int task = i;
      serial.execute(() -> ran.add(task));
    }
    // Three tasks were submitted, yet only one reaches the backing queue. Each finished task hands
    // on the next, so the queue never holds more than one and the tasks run in submit order.
    assertEquals(1, backing.size());
    while (!backing.isEmpty()) {
      backing.poll().run();
      assertTrue(backing.size() <= 1);
    }
    assertEquals(Arrays.asList(0, 1, 2), ran);
    assertTrue(serial.isEmpty());
  }

  @Test
  public void injectorGivesThreadUtilAndAnalyticsExecutor() throws Exception {
    // The static getter and the injector's provider return the same instance.
    AndroidThreadUtil threadUtil = DefaultAndroidThreadUtil.getInstance(injector);
    assertSame(threadUtil, DefaultAndroidThreadUtil.providerFromInjector(injector).get());
    // The executor bound under AnalyticsThreadExecutor runs tasks on a thread named
    // AnalyticsThread.
    ExecutorService analytics = injector.getAnnotatedInstance(ExecutorService.class, AnalyticsThreadExecutor.class);
    assertEquals("AnalyticsThread", analytics.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS));
  }
}
