package com.facebook.base;

import android.app.Application;

import com.facebook.analytics.AnalyticsClientModule;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.init.AppInitModule;
import com.facebook.common.init.INeedInit;
import com.facebook.common.init.NeedsHighPriorityInitOnBackgroundThread;
import com.facebook.common.random.RandomModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.tasks.ActivityTaskModule;
import com.facebook.common.tempfile.TempFileModule;
import com.facebook.common.time.TimeModule;
import com.facebook.common.ui.util.DynamicLayoutUtilModule;
import com.facebook.debug.log.BLog;
import com.facebook.gk.GkModule;
import com.facebook.inject.AbstractPrivateModule;
import com.facebook.inject.FbInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: builds the injector from the project's modules, then runs every bound init, the
 * high-priority ones first.
 */
public class FbApplication extends Application {
  private static final String TAG = "FbApplication";

  private FbInjector injector;

  protected List<AbstractPrivateModule> getModules() {
    return Arrays.asList(
        new ActivityTaskModule(),
        new AnalyticsClientModule(),
        new AppInitModule(),
        new DynamicLayoutUtilModule(),
        new ErrorReportingModule(),
        new ExecutorsModule(),
        new GkModule(),
        new RandomModule(),
        new SystemServiceModule(),
        new TempFileModule(),
        new TimeModule());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    injector = new FbInjector(this, getModules());
    for (Class<?> module : injector.getModules()) {
      BLog.debug(TAG, "installed " + module.getName());
    }
    List<INeedInit> inits =
        new ArrayList<>(injector.getSet(INeedInit.class, NeedsHighPriorityInitOnBackgroundThread.class));
    inits.addAll(injector.getSet(INeedInit.class));
    for (INeedInit init : inits) {
      init.init();
      BLog.debug(TAG, "ran init " + init.getClass().getName());
    }
  }

  public FbInjector getInjector() {
    return injector;
  }
}
