/*
 * Immutable holder of what intent routing needs: the app's package name, a helper util, the error
 * reporter, the external and internal handler sets, and a fallback handler for each kind. Every
 * field is final and set once in the constructor.
 */
package com.facebook.content;

import com.facebook.common.errorreporting.FbErrorReporter;

import java.util.Set;

/**
 * Holds the package name, the error reporter and the intent handlers that its provider hands it.
 */
public class DefaultSecureContextHelper {
  private final String packageName;
  private final SecureContextHelperUtil secureContextHelperUtil;
  private final FbErrorReporter errorReporter;
  private final Set<ExternalIntentHandler> externalIntentHandlers;
  private final Set<InternalIntentHandler> internalIntentHandlers;
  private final DefaultExternalIntentHandler defaultExternalIntentHandler;
  private final DefaultInternalIntentHandler defaultInternalIntentHandler;

  /**
   * The handler sets are stored as passed, not copied, so later changes to them show here; the two
   * fallback handlers come in as separate arguments, not as members of the sets.
   */
  public DefaultSecureContextHelper(String packageName, SecureContextHelperUtil secureContextHelperUtil,
      FbErrorReporter errorReporter, Set<ExternalIntentHandler> externalIntentHandlers,
      Set<InternalIntentHandler> internalIntentHandlers, DefaultExternalIntentHandler defaultExternalIntentHandler,
      DefaultInternalIntentHandler defaultInternalIntentHandler) {
    this.packageName = packageName;
    this.secureContextHelperUtil = secureContextHelperUtil;
    this.errorReporter = errorReporter;
    this.externalIntentHandlers = externalIntentHandlers;
    this.internalIntentHandlers = internalIntentHandlers;
    this.defaultExternalIntentHandler = defaultExternalIntentHandler;
    this.defaultInternalIntentHandler = defaultInternalIntentHandler;
  }
}
