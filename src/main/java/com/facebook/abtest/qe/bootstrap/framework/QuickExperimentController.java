/*
 * Returns the config of any experiment by calling the experiment's own default-config method, so
 * the answer never varies with the user.
 */
package com.facebook.abtest.qe.bootstrap.framework;

/**
 * Answers an experiment's config for this user. No group assignments are kept on the device, so
 * each experiment answers its default config.
 */
public class QuickExperimentController {
  public <CONFIG> CONFIG getConfig(BaseQuickExperiment<CONFIG> experiment) {
    return experiment.getDefaultConfig();
  }
}
