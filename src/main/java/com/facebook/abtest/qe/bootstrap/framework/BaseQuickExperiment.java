package com.facebook.abtest.qe.bootstrap.framework;

/**
 * An experiment whose parameters make a config of type CONFIG.
 */
public abstract class BaseQuickExperiment<CONFIG> {
  /** The config of users who are in no group of the experiment. */
  protected abstract CONFIG getDefaultConfig();
}
