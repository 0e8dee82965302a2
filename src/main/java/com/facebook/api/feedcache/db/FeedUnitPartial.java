/*
 * Holds per-unit cache state (type, cache id, fetch time, visibility, visible height, impressions
 * logged and last negative feedback action) in a map keyed by the JSON field names. That state
 * moves between three forms: the builder or constructors, a JSON string written by toJsonNode and
 * read back by fromJson, and a live FeedUnit patched by applyToUnit. Fetch time decides
 * precedence: applyToUnit leaves units newer than the partial untouched, and mergeWith keeps the
 * fields of whichever partial was fetched later.
 */
package com.facebook.api.feedcache.db;

import com.facebook.common.util.JSONUtil;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.HideableUnit;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.facebook.graphql.model.NegativeFeedbackActionsUnit;
import com.facebook.graphql.model.Sponsorable;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;

/**
 * A partial state kept along with a feed unit, stored as named values that can be
 * converted to and from JSON and applied to a FeedUnit.
 */

public class FeedUnitPartial {

   /**
    * The parser and mapper are static and shared by every instance. fromJson parses the outer JSON
    * with the parser, while the negative feedback action is written and read through the mapper as
    * a nested JSON string.
    */
   static protected final FastJsonNodeParser jsonParser = new FastJsonNodeParser(new JsonFactory());
    static protected final ObjectMapper objectMapper = new ObjectMapper();
 
  /**
   * The getters cast and unbox these entries. If the fetch time, impressions or visible height key
   * was never stored, its getter throws NullPointerException.
   */
  protected final HashMap<String, Object> values = Maps.newHashMap();
 
  /**
   * Leaves the map empty, so every getter that returns a primitive throws until its value is put.
   */
  protected FeedUnitPartial() {
  }

  public FeedUnitPartial(FeedUnitPartial$Builder builder) {
    this.setType(builder.type);
    this.setCacheId(builder.cacheId);
    this.setFetchTimeMs(builder.fetchTimeMs);
    this.setStoryVisibility(builder.storyVisibility);
    this.setVisibleHeight(builder.visibleHeight);
    this.setImpressionsLogged(builder.impressionsLogged);
    this.setLastNegativeFeedbackAction(builder.lastNegativeFeedbackAction);
  }

  /**
   * Constructs a FeedUnitPartial from a JSON format String.
   *
   * @param feedUnitPartialAsJsonString the JSON string to be converted
   */
  public FeedUnitPartial(String feedUnitPartialAsJsonString) {
    // If the JSON is null, or if it lacks a non-empty type or cache id, fromJson returns before
    // setting anything. The map then stays empty and the numeric getters throw.
    fromJson(feedUnitPartialAsJsonString);
  }

  /**
   * Constructs a FeedUnitPartial from its type, cache id, fetch time, story visibility,
   * visible height, impressions logged count and last negative feedback action.
   */
  public FeedUnitPartial(final String type, final String cacheId, long fetchTimeMs, final HideableUnit$StoryVisibility storyVisibility,
                         final int visibleHeight, final int impressionsLogged, final GraphQLNegativeFeedbackAction lastNegativeFeedbackAction) {
      setType(type);
      setCacheId(cacheId);
      setFetchTimeMs(fetchTimeMs);
      setStoryVisibility(storyVisibility);
      setVisibleHeight(visibleHeight);
      setImpressionsLogged(impressionsLogged);
      setLastNegativeFeedbackAction(lastNegativeFeedbackAction);

  }

  /**
   * Returns the resulting FeedUnit after updating any relevant sub-partials that are associated
   * with {@code this} FeedUnitPartial object.
   */
  public final FeedUnit applyToUnit(FeedUnit feedUnit) {
    if (feedUnit == null) {
      return null;
    }

    // Example: a unit fetched at 2000 with a partial from 1500 is returned untouched. At equal
    // times the partial is applied.
    if (feedUnit.getFetchTimeMs() > this.getFetchTimeMs()) { // stale data
      return feedUnit;
    }

    if (feedUnit instanceof Sponsorable) { // update impressions logged if necessary
      final int impressionsLogged = this.getImpressionsLogged();
      // A value of 0 skips the update, so the unit keeps its own impressions value.
      if (impressionsLogged != 0) {
        ((Sponsorable) feedUnit).updateImpressionsLogged(impressionsLogged);
      }
    }

    if (feedUnit instanceof HideableUnit) {
      ((HideableUnit) feedUnit).updateStoryVisibility(
          this.getFetchTimeMs(), this.getStoryVisibility(), this.getVisibleHeight());
    }

    // Unlike impressions, this is written even when the partial's action is null, which clears the
    // unit's action.
    if (feedUnit instanceof NegativeFeedbackActionsUnit) { // carry over the last negative feedback action
      ((NegativeFeedbackActionsUnit) feedUnit)
          .setLastNegativeFeedbackAction(this.getLastNegativeFeedbackAction());
    }
    // This runs last, so the unit now carries the partial's fetch time. A later applyToUnit with
    // an older partial is then skipped by the staleness check.
    feedUnit.setFetchTimeMs(this.getFetchTimeMs());

    return feedUnit;
  }

  /*
   * Given another FeedUnitPartial instance, it takes the latest from between the two and returns
   * the new FeedUnitPartial
   */
  public FeedUnitPartial mergeWith(FeedUnitPartial feedUnitPartial) {
    if (feedUnitPartial == null) {
      return this;
    }

    FeedUnitPartial$Builder feedUnitPartialBuilder = new FeedUnitPartial$Builder();
    // Ties go to this partial: at equal fetch times its own fields are kept.
    if (feedUnitPartial.getFetchTimeMs() > this.getFetchTimeMs()) {
      feedUnitPartialBuilder.copyFrom(feedUnitPartial);
    } else {
      feedUnitPartialBuilder.copyFrom(this);
    }

    // The merged value is the bitwise OR of both partials' values. For example, 1 and 2 give 3,
    // and 0 leaves the other value unchanged.
    feedUnitPartialBuilder.setImpressionsLogged(this.getImpressionsLogged() | feedUnitPartial.getImpressionsLogged());

    return feedUnitPartialBuilder.build();
  }

  /**
   * Returns the JSON string representation of this FeedUnitPartial.
   */
  public String toJsonString() {
    return toJsonNode().toString();
  }

  /**
   * Returns the JsonNode representation of this FeedUnitPartial
   */
  public final ObjectNode toJsonNode() {
    // These keys match the ones fromJson reads. fromJson rebuilds the visibility with valueOf, so
    // the round trip relies on toString returning the constant's name.
    ObjectNode node = new ObjectNode(JsonNodeFactory.instance);
    node.put("type", getType());
    node.put("cache_id", getCacheId());
    node.put("fetch_time_ms", getFetchTimeMs());
    node.put("story_visibility", getStoryVisibility().toString());
    node.put("visible_height", getVisibleHeight());
    node.put("impressions_logged", getImpressionsLogged());
    // The action is stored as a JSON string inside a string field rather than as a child object.
    // It is left out when null, and fromJson then reads it back as null.
    if (getLastNegativeFeedbackAction() != null) {
      node.put(
          "last_negative_feedback_action",
          writeValueAsString(getLastNegativeFeedbackAction()));
    }
    return node;
  }

  /**
   * dynamically parsing json to Partial
   */
  public final JsonNode fromJson(String feedUnitPartialAsJson) {
    if (feedUnitPartialAsJson == null) {
      return null;
    }

    JsonNode jo = jsonParser.parse(feedUnitPartialAsJson);

    // nothing is read unless both the type and the cache id are present
    String actualType =
      JSONUtil.getString(jo.get("type"));

    String actualCacheId =
      JSONUtil.getString(jo.get("cache_id"));

    // Example: {"type":"Story"} with no cache_id returns null and stores nothing, so the numeric
    // getters on that instance throw.
    if (!Strings.isNullOrEmpty(actualType) && !Strings.isNullOrEmpty(actualCacheId)) {
      setType(actualType);
      setCacheId(actualCacheId);
    } else {
      return null;
    }

    // The remaining fields are read only after the type and cache id have been accepted, so
    // rejected input never stores a partial set of values.
    setFetchTimeMs(JSONUtil.getLong(jo.get("fetch_time_ms")));

    HideableUnit$StoryVisibility expectedStoryVisibility =
        HideableUnit$StoryVisibility.VISIBLE;
    String actualStoryVisibility =
        JSONUtil.getStringOrDefault(jo.get("story_visibility"), "");
    // An absent or empty story_visibility falls back to VISIBLE. Any other text must exactly match
    // a constant name, or valueOf throws IllegalArgumentException.
    setStoryVisibility(!actualStoryVisibility.equals("") ?
        HideableUnit$StoryVisibility.valueOf(actualStoryVisibility) :
        expectedStoryVisibility);

    setVisibleHeight(JSONUtil.getInt(jo.get("visible_height")));

    setImpressionsLogged(JSONUtil.getInt(jo.get("impressions_logged")));

    String actualLastNegativeFeedbackAction =
        JSONUtil.getString(jo.get("last_negative_feedback_action"));
    // The nested string is parsed a second time with the shared mapper. A parse failure surfaces
    // as an unchecked exception from readValue.
    setLastNegativeFeedbackAction(actualLastNegativeFeedbackAction != null ?
        readValue(actualLastNegativeFeedbackAction, GraphQLNegativeFeedbackAction.class) :
        null);
    // Returns the whole parsed tree, including any keys not copied into the map. A null return
    // signals null or rejected input.
    return jo;
  }

  private void setCacheId(final String cacheId) {
    this.values.put("cache_id", cacheId);
  }

  public final String getCacheId() {
    return (String) this.values.get("cache_id");
  }

  private void setFetchTimeMs(final long fetchTimeMs) {
    this.values.put("fetch_time_ms", fetchTimeMs);
  }

  public final long getFetchTimeMs() {
    return (Long) this.values.get("fetch_time_ms");
  }

  private void setType(final String type) {
    this.values.put("type", type);
  }

  public final String getType() {
    return (String) this.values.get("type");
  }

  private void setImpressionsLogged(final int impressionsLogged) {
    this.values.put("impressions_logged", impressionsLogged);
  }

  public final int getImpressionsLogged() {
    return (Integer) this.values.get("impressions_logged");
  }

  private void setStoryVisibility(
      final HideableUnit$StoryVisibility storyVisibility) {
    this.values.put("story_visibility", storyVisibility);
  }

  public final HideableUnit$StoryVisibility getStoryVisibility() {
    return (HideableUnit$StoryVisibility) this.values.get("story_visibility");
  }

  private void setVisibleHeight(final int visibleHeight) {
    this.values.put("visible_height", visibleHeight);
  }

  public final int getVisibleHeight() {
    return (Integer) this.values.get("visible_height");
  }

  private void setLastNegativeFeedbackAction(
      final GraphQLNegativeFeedbackAction lastNegativeFeedbackAction) {
    this.values.put("last_negative_feedback_action", lastNegativeFeedbackAction);
  }

  public final GraphQLNegativeFeedbackAction getLastNegativeFeedbackAction() {
    return (GraphQLNegativeFeedbackAction) this.values.get("last_negative_feedback_action");
  }

  /**
   * An IOException is rethrown unchecked through Throwables.propagate, so toJsonNode needs no
   * throws clause. readValue below handles failures the same way.
   */
  static String writeValueAsString(Object value) {
    try {
      return objectMapper.writeValueAsString(value);
    } catch (IOException e) {
      throw Throwables.propagate(e);
    }
  }

  static <T> T readValue(String json, Class<T> type) {
    try {
      return objectMapper.readValue(json, type);
    } catch (IOException e) {
      throw Throwables.propagate(e);
    }
  }

  /**
   * The default is used only for null. booleanOrDefault(null, true) gives true, Boolean.FALSE
   * gives false whatever the default, and a non-Boolean value throws ClassCastException.
   */
  public static boolean booleanOrDefault(final Object b, final boolean defaultValue) {
    return b != null ? (Boolean) b : defaultValue;
  }
 


}
