/*
 * Adapts a single abstract execute method into a full Guava ListeningExecutorService: every submit
 * and invoke path wraps work in a ListenableFutureTask and hands it to execute, so listeners fire
 * when the subclass runs it. Lifecycle methods report the service as never shut down, while
 * shutdown, shutdownNow and awaitTermination throw UnsupportedOperationException. invokeAll waits
 * for every task, optionally within a deadline, and cancels all futures if it exits early.
 * invokeAny submits tasks lazily through an ExecutorCompletionService backed by this service and
 * returns the first successful result.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AbstractListeningExecutorService implements ListeningExecutorService {
  @Override
  public <T> ListenableFuture<T> submit(Runnable runnable, T result) {
    return submitTask(runnable, result);
  }

  @Override
  public final ListenableFuture<?> submit(Runnable runnable) {
    return submitTask(runnable, null);
  }

  /**
   * Shared by both Runnable submit overloads; rejects a null task before any future is created,
   * and returns the same object passed to execute, so running it there completes the caller's
   * future.
   */
  private <T> ListenableFuture<T> submitTask(Runnable task, T result) {
    if (task == null) {
      throw new NullPointerException();
    }
    ListenableFutureTask<T> ftask = createTask(task, result);
    execute(ftask);
    return ftask;
  }

  @Override
  public final <T> ListenableFuture<T> submit(Callable<T> callable) {
    if (callable == null) {
      throw new NullPointerException();
    }
    ListenableFutureTask<T> ftask = createTask(callable);
    execute(ftask);
    return ftask;
  }

  private static <T> ListenableFutureTask<T> createTask(Runnable runnable, T result) {
    return ListenableFutureTask.create(runnable, result);
  }

  private static <T> ListenableFutureTask<T> createTask(Callable<T> callable) {
    return ListenableFutureTask.create(callable);
  }

  @Override
  public void shutdown() {
    throw new UnsupportedOperationException();
  }

  @Override
  public List<Runnable> shutdownNow() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isShutdown() {
    return false;
  }

  @Override
  public boolean isTerminated() {
    return false;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit timeUnit) {
    throw new UnsupportedOperationException();
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> collection)
      throws InterruptedException, ExecutionException {
    T t = null;
    try {
      // The untimed path passes nanos 0, which doInvokeAny ignores when timed is false;
      // TimeoutException is only thrown on the timed path, so the catch just asserts.
      t = doInvokeAny(collection, false, 0);
    } catch (TimeoutException e) {
      assert false;
    }
    return t;
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return doInvokeAny(collection, true, timeUnit.toNanos(timeout));
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
    if (collection == null) {
      throw new NullPointerException();
    }
    // Each future is recorded before execute, so if execute throws, the finally block can cancel
    // every task already handed over.
    List<Future<T>> futures = new ArrayList<>(collection.size());
    boolean done = false;
    try {
      for (Callable<T> t : collection) {
        ListenableFutureTask<T> f = createTask(t);
        futures.add(f);
        execute(f);
      }
      for (Future<T> future : futures) {
        // Waits on each unfinished future in submission order; task failures and cancellations are
        // swallowed because the caller inspects each returned future, while InterruptedException
        // escapes and triggers the cancel-all in finally.
        if (!future.isDone()) {
          try {
            future.get();
          } catch (CancellationException unused) {
          } catch (ExecutionException unused) {
          }
        }
      }
      // Reached only when every future is done; any earlier exception leaves done false, so the
      // finally block cancels all tasks.
      done = true;
      return futures;
    } finally {
      if (!done) {
        for (Future<T> future : futures) {
          future.cancel(true);
        }
      }
    }
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit)
      throws InterruptedException {
    if (collection == null || timeUnit == null) {
      throw new NullPointerException();
    }
    long nanos = timeUnit.toNanos(timeout);
    List<Future<T>> futures = new ArrayList<>(collection.size());
    boolean done = false;
    try {
      // All tasks are wrapped before any is executed, so the deadline clock starts just before the
      // first execute.
      for (Callable<T> t : collection) {
        futures.add(createTask(t));
      }
      long lastTime = System.nanoTime();
      for (Future<T> future : futures) {
        execute((Runnable) future);
        long now = System.nanoTime();
        // Subtracts the time since the previous checkpoint; for example, with a 100 ms budget, if
        // executing the first three tasks takes 40 ms, 60 ms remain for waiting.
        nanos -= now - lastTime;
        // Out of time: the remaining tasks are cancelled in the finally block.
        if (nanos <= 0) {
          return futures;
        }
        lastTime = now;
      }
      for (Future<T> future : futures) {
        if (!future.isDone()) {
          if (nanos <= 0) {
            return futures;
          }
          try {
            // Each wait gets only the remaining budget; a timeout returns early with done still
            // false, so every unfinished future is cancelled.
            future.get(nanos, TimeUnit.NANOSECONDS);
          } catch (CancellationException unused) {
          } catch (ExecutionException unused) {
          } catch (TimeoutException unused) {
            return futures;
          }
          long now = System.nanoTime();
          nanos -= now - lastTime;
          lastTime = now;
        }
      }
      done = true;
      return futures;
    } finally {
      if (!done) {
        for (Future<T> future : futures) {
          future.cancel(true);
        }
      }
    }
  }

  private <T> T doInvokeAny(Collection<? extends Callable<T>> collection, boolean timed, long nanos)
      throws InterruptedException, ExecutionException, TimeoutException {
    if (collection == null) {
      throw new NullPointerException();
    }
    int ntasks = collection.size();
    if (ntasks != 0) {
      List<Future<T>> futures = new ArrayList<>(ntasks);
      // The completion service submits through this executor and queues each finished future, so
      // poll and take yield whichever task completes first.
      ExecutorCompletionService<T> ecs = new ExecutorCompletionService<>(this);
      try {
        ExecutionException ee = null;
        long lastTime = timed ? System.nanoTime() : 0;
        Iterator<? extends Callable<T>> it = collection.iterator();
        // Starts one task; another is submitted only when a non-blocking poll finds nothing
        // complete, so if the first succeeds at once, the rest are never submitted.
        futures.add(ecs.submit(it.next()));
        ntasks--;
        int active = 1;
        while (true) {
          Future<T> f = ecs.poll();
          // Nothing complete yet: submit another pending task if any remain; otherwise, if every
          // submitted task has failed, throw the last failure or an empty ExecutionException;
          // otherwise block, bounded by the remaining nanos when timed.
          if (f == null) {
            if (ntasks > 0) {
              ntasks--;
              futures.add(ecs.submit(it.next()));
              active++;
            } else if (active == 0) {
              if (ee == null) {
                ee = new ExecutionException(null);
              }
              throw ee;
            } else if (timed) {
              f = ecs.poll(nanos, TimeUnit.NANOSECONDS);
              if (f == null) {
                throw new TimeoutException();
              }
              long now = System.nanoTime();
              nanos -= now - lastTime;
              lastTime = now;
            } else {
              f = ecs.take();
            }
          }
          if (f != null) {
            active--;
            try {
              // A successful get returns at once and the finally block cancels every other
              // submitted future; a failure is kept in ee and the loop waits for the next
              // completion.
              return f.get();
            } catch (RuntimeException rex) {
              ee = new ExecutionException(rex);
            } catch (ExecutionException eex) {
              ee = eex;
            }
          }
        }
      } finally {
        for (Future<T> future : futures) {
          future.cancel(true);
        }
      }
    } else {
      // An empty collection is rejected with IllegalArgumentException.
      throw new IllegalArgumentException();
    }
  }

  @Override
  public abstract void execute(Runnable command);
}
