package com.facebook.api.feedcache.db;

import com.facebook.gk.GatekeeperSetProvider;

/**
 * The feed database cache's gatekeepers.
 */
public class FeedDbGatekeeperSetProvider implements GatekeeperSetProvider {
}
