/*
 * Holds the locally changed state of one story, such as impression count, edited message, page
 * like, saved place and privacy scope, on top of the base feed unit fields. Both constructors
 * store the story fields in the inherited values map through the private setters, and every getter
 * reads from that map. updateStory overlays the stored state onto a fetched GraphQLStory,
 * mergeWith combines two partials into a new one, and toJsonString writes the flat JSON that the
 * String constructor reads back.
 */
package com.facebook.api.feedcache.db;

import com.facebook.common.util.JSONUtil;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.FeedStoryBuilder;
import com.facebook.graphql.model.GraphQLEditHistoryConnection$Builder;
import com.facebook.graphql.model.GraphQLPrivacyScope;
import com.facebook.graphql.model.GraphQLPrivacyScope$Builder;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.base.Strings;

/**
 * Story-specific cache state. Each field lives in the inherited values map under the keys below,
 * and the object is stored as flat JSON through toJsonString() and the String constructor.
 */
public class GraphQLStoryPartial extends FeedUnitPartial {
  private static final String IMPRESSION_COUNT_KEY = "impression_count";
  private static final String MESSAGE_KEY = "message";
  private static final String PAGE_ID_KEY = "page_id";
  private static final String EXPLICIT_PLACE_ID_KEY = "explicit_place_id";
  private static final String HAS_VIEWER_SAVED_EXPLICIT_PLACE_KEY =
      "has_viewer_saved_explicit_place";
  private static final String DOES_VIEWER_LIKE_PAGE_KEY = "does_viewer_like_page";
  private static final String PRIVACY_SCOPE_CAN_VIEWER_EDIT = "privacy_scope_can_viewer_edit";
  private static final String PRIVACY_SCOPE_TYPE = "privacy_scope_type";

  /**
   * Used by the builder as the default objectType passed to the base constructor.
   */
  public static final String storyObjectType = GraphQLObjectType.ObjectType.Story.toString();

  public GraphQLStoryPartial(GraphQLStoryPartial$Builder builder) {
    super(
        builder.objectType,
        builder.id,
        builder.fetchTimeMs,
        builder.storyVisibility,
        builder.visibleHeight,
        builder.flags,
        builder.lastNegativeFeedbackAction);

    // Runs after super() so that the values map the base class provides is ready; a null scope
    // stores no scope keys at all.
    putPrivacyScope(builder.privacyScope);
    setImpressionCount(builder.impressionCount);
    setMessage(builder.message);
    setPageId(builder.pageId);
    setDoesViewerLikePage(builder.doesViewerLikePage);
    setExplicitPlaceId(builder.explicitPlaceId);
    setHasViewerSavedExplicitPlace(builder.hasViewerSavedExplicitPlace);
  }

  /**
   * Reads the JSON written by toJsonString(). The privacy scope is rebuilt only when its type is
   * non-empty. toJsonString() writes "" when there is no scope, so a missing scope comes back as
   * null.
   */
  public GraphQLStoryPartial(String serializedDBObject) {
    // The base class parses the text; the story keys are then read from the returned node.
    JsonNode deserializedJson = super.fromJson(serializedDBObject);
    int impressionCount = JSONUtil.getInt(deserializedJson.get(IMPRESSION_COUNT_KEY));
    String pageId = JSONUtil.getString(deserializedJson.get(PAGE_ID_KEY));
    boolean doesViewerLikePage = JSONUtil.getBoolean(deserializedJson.get(DOES_VIEWER_LIKE_PAGE_KEY));
    String explicitPlaceId = JSONUtil.getString(deserializedJson.get(EXPLICIT_PLACE_ID_KEY));
    boolean hasViewerSavedExplicitPlace =
        JSONUtil.getBoolean(deserializedJson.get(HAS_VIEWER_SAVED_EXPLICIT_PLACE_KEY));
    boolean canViewerEdit = JSONUtil.getBoolean(deserializedJson.get(PRIVACY_SCOPE_CAN_VIEWER_EDIT));
    String type = JSONUtil.getString(deserializedJson.get(PRIVACY_SCOPE_TYPE));
    GraphQLPrivacyScope privacyScope = null;
    if (!Strings.isNullOrEmpty(type)) {
      privacyScope = new GraphQLPrivacyScope$Builder()
          .setCanViewerEdit(canViewerEdit)
          .setType(type)
          .build();
    }
    String messageStr = JSONUtil.getString(deserializedJson.get(MESSAGE_KEY));
    GraphQLTextWithEntities message = null;
    // The message is stored as a JSON string nested inside the outer object, so it needs a second
    // parse back into GraphQLTextWithEntities.
    if (messageStr != null) {
      message = readValue(messageStr, GraphQLTextWithEntities.class);
    }
    putPrivacyScope(privacyScope);
    setImpressionCount(impressionCount);
    setMessage(message);
    setPageId(pageId);
    setDoesViewerLikePage(doesViewerLikePage);
    setExplicitPlaceId(explicitPlaceId);
    setHasViewerSavedExplicitPlace(hasViewerSavedExplicitPlace);
  }

  /**
   * Returns null for a null story; otherwise applies the base fields first and then picks a branch
   * by comparing fetch times. If the fetched story is strictly newer, its server data is kept and
   * only the impression count (when the local one is higher) and a non-null negative feedback
   * action are carried over. For example, partial time 1000 with count 5 and story time 2000 with
   * count 3 gives a story with count 5. Equal or older story times rebuild the story from the
   * local state.
   */
  public final GraphQLStory updateStory(GraphQLStory graphQLStory) {
    if (graphQLStory == null) {
      return null;
    }
    super.applyToUnit(graphQLStory);
    if (graphQLStory.getFetchTimeMs() > getFetchTimeMs()) {
      if ((getImpressionCount() > graphQLStory.getImpressionCount())) {
        graphQLStory.setImpressionCount(getImpressionCount());
      }
      if (getLastNegativeFeedbackAction() != null) {
        graphQLStory.setLastNegativeFeedbackAction(getLastNegativeFeedbackAction());
      }
    } else {
      FeedStoryBuilder feedStoryBuilder = new FeedStoryBuilder(graphQLStory)
          .setStoryVisibility(getStoryVisibility())
          .setVisibleHeight(getVisibleHeight())
          .setLastNegativeFeedbackAction(getLastNegativeFeedbackAction())
          .setImpressionsLogged((getImpressionsLogged() & 1) != 0)
          .setFetchTimeMs(getFetchTimeMs()).setImpressionCount(getImpressionCount());
      if (getPrivacyScope() != null) {
        feedStoryBuilder.setPrivacyScope(getPrivacyScope());
      }
      if (getMessage() != null) {
        feedStoryBuilder.setMessage(getMessage());
        // Marks the local edit by adding one to the fetched story's edit count, e.g. 2 becomes 3.
        feedStoryBuilder.setEditHistory(new GraphQLEditHistoryConnection$Builder()
            .setCount(graphQLStory.getEditHistory().count + 1)
            .build());
      }
      // Skips both a null page id and the literal text "null"; the like override is set only when
      // the primary action link's page has the same id.
      if (getPageId() != null && !getPageId().equals("null")) {
        GraphQLStoryActionLink primaryActionLink = graphQLStory.getPrimaryActionLink();
        if (primaryActionLink.page.getId().equals(getPageId())) {
          primaryActionLink.page.setDoesViewerLikeOverride(getDoesViewerLikePage());
        }
      }
      // Same rule as the page id: null or the text "null" is skipped, and the override applies
      // only when the explicit place id matches.
      if (getExplicitPlaceId() != null && !getExplicitPlaceId().equals("null")) {
        if (graphQLStory.explicitPlace.id.equals(getExplicitPlaceId())) {
          graphQLStory.explicitPlace.setHasViewerSavedExplicitPlaceOverride(
              getHasViewerSavedExplicitPlace());
        }
      }
      // Replaces the reference so the caller gets the story produced by the builder rather than
      // the one passed in.
      graphQLStory = feedStoryBuilder.build();
    }
    return graphQLStory;
  }

  @Override
  public final FeedUnitPartial mergeWith(FeedUnitPartial newer) {
    if (!(newer instanceof GraphQLStoryPartial)) {
      return super.mergeWith(newer);
    }
    GraphQLStoryPartial$Builder storyBuilder = new GraphQLStoryPartial$Builder();
    if (newer.getFetchTimeMs() > getFetchTimeMs()) {
      storyBuilder.copyFrom((GraphQLStoryPartial) newer);
    } else {
      storyBuilder.copyFrom(this);
    }
    storyBuilder.setImpressionCount(Math.max(
        getImpressionCount(),
        ((GraphQLStoryPartial) newer).getImpressionCount()));
    // OR keeps any bit that either side has set, so a logged impression is never cleared by a
    // merge.
    storyBuilder.setFlags(this.getImpressionsLogged() | newer.getImpressionsLogged());
    return storyBuilder.build();
  }

  @Override
  public final String toJsonString() {
    // Story keys are added to the base object as flat keys beside the base fields.
    ObjectNode rootObject = super.toJsonNode();
    rootObject.put(IMPRESSION_COUNT_KEY, getImpressionCount());
    rootObject.put(PAGE_ID_KEY, getPageId());
    rootObject.put(DOES_VIEWER_LIKE_PAGE_KEY, getDoesViewerLikePage());
    rootObject.put(EXPLICIT_PLACE_ID_KEY, getExplicitPlaceId());
    rootObject.put(HAS_VIEWER_SAVED_EXPLICIT_PLACE_KEY, getHasViewerSavedExplicitPlace());
    // With no message the key is left out, so the reader gets no message string and the message
    // stays null.
    if (getMessage() != null) {
      rootObject.put(MESSAGE_KEY, writeValueAsString(getMessage()));
    }
    if (getPrivacyScope() != null) {
      rootObject.put(PRIVACY_SCOPE_CAN_VIEWER_EDIT, getPrivacyScope().canViewerEdit);
      rootObject.put(PRIVACY_SCOPE_TYPE, getPrivacyScope().type);
    } else {
      rootObject.put(PRIVACY_SCOPE_CAN_VIEWER_EDIT, false);
      rootObject.put(PRIVACY_SCOPE_TYPE, "");
    }
    return rootObject.toString();
  }

  /**
   * A null scope leaves any existing keys untouched; for a new object that means no keys, and
   * getPrivacyScope then returns null.
   */
  private void putPrivacyScope(
      GraphQLPrivacyScope privacyScope) {
    if (privacyScope != null) {
      values.put(PRIVACY_SCOPE_CAN_VIEWER_EDIT, privacyScope.canViewerEdit);
      values.put(PRIVACY_SCOPE_TYPE, privacyScope.type);
    }
  }

  /**
   * Builds a new scope object on each call from the two stored keys; a missing or empty type gives
   * null and the stored edit flag is then ignored.
   */
  public final GraphQLPrivacyScope getPrivacyScope() {
    boolean canEdit = booleanOrDefault(values.get(PRIVACY_SCOPE_CAN_VIEWER_EDIT), false);
    String type = (String) values.get(PRIVACY_SCOPE_TYPE);
    GraphQLPrivacyScope privacyScope = null;
    if (!Strings.isNullOrEmpty(type)) {
      privacyScope = new GraphQLPrivacyScope$Builder()
          .setCanViewerEdit(canEdit)
          .setType(type)
          .build();
    }
    return privacyScope;
  }

  private void setImpressionCount(int impressionCount) {
    values.put(IMPRESSION_COUNT_KEY, impressionCount);
  }

  /**
   * Both constructors store this key, so the cast and unboxing always find a value.
   */
  public final int getImpressionCount() {
    return (Integer) values.get(IMPRESSION_COUNT_KEY);
  }

  private void setMessage(GraphQLTextWithEntities message) {
    values.put(MESSAGE_KEY, message);
  }

  public final GraphQLTextWithEntities getMessage() {
    return (GraphQLTextWithEntities) values.get(MESSAGE_KEY);
  }

  private void setPageId(String pageId) {
    values.put(PAGE_ID_KEY, pageId);
  }

  public final String getPageId() {
    return (String) values.get(PAGE_ID_KEY);
  }

  private void setExplicitPlaceId(String explicitPlaceId) {
    values.put(EXPLICIT_PLACE_ID_KEY, explicitPlaceId);
  }

  public final String getExplicitPlaceId() {
    return (String) values.get(EXPLICIT_PLACE_ID_KEY);
  }

  private void setHasViewerSavedExplicitPlace(boolean hasViewerSavedExplicitPlace) {
    values.put(HAS_VIEWER_SAVED_EXPLICIT_PLACE_KEY, hasViewerSavedExplicitPlace);
  }

  /**
   * A missing key reads as false.
   */
  public final boolean getHasViewerSavedExplicitPlace() {
    return booleanOrDefault(values.get(HAS_VIEWER_SAVED_EXPLICIT_PLACE_KEY), false);
  }

  private void setDoesViewerLikePage(boolean doesViewerLikePage) {
    values.put(DOES_VIEWER_LIKE_PAGE_KEY, doesViewerLikePage);
  }

  public final boolean getDoesViewerLikePage() {
    return booleanOrDefault(values.get(DOES_VIEWER_LIKE_PAGE_KEY), false);
  }
}
