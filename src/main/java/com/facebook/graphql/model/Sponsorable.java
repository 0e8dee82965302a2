/*
 * Implementers are handed a count of logged impressions.
 */
package com.facebook.graphql.model;

/**
 * A unit that may be an ad, whose impressions are logged.
 */
public interface Sponsorable {
  void updateImpressionsLogged(int impressionsLogged);
}
