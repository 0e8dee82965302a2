package com.facebook.gk;

/**
 * Names a package's gatekeepers; each package adds its own to the GatekeeperSetProvider set.
 */
public interface GatekeeperSetProvider {
}
