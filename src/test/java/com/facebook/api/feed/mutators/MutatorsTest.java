/*
 * Robolectric tests for the feed mutators, each building GraphQL models from JSON through the
 * injector's ObjectMapper. AttachmentMutator must flip the viewer's page like on a matching action
 * link, carry other links over as the same objects and reject a link of another kind.
 * AttachmentListMutator must put a new attachment in place of an old one that equals it.
 * FeedbackableMutator must toggle the viewer's like on stories and videos without changing its
 * input, and must return null with a logged error for a type it has no mutator for.
 */
package com.facebook.api.feed.mutators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.graphql.model.GraphQLVideo;
import com.facebook.inject.FbInjector;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MutatorsTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private final ObjectMapper mapper = injector.getInstance(ObjectMapper.class);

  /**
   * Test JSON is written with single quotes; each one becomes a double quote before parsing, so no
   * value here can contain an apostrophe.
   */
  private <T> T read(String json, Class<T> type) throws IOException {
    return mapper.readValue(json.replace('\'', '"'), type);
  }

  /**
   * A page-like action link whose page p1 starts out not liked by the viewer.
   */
  private static final String LIKE_LINK = "{'__type__':'LikePageActionLink','page':{'id':'p1','does_viewer_like':false}}";

  @Test
  public void updateActionLinkTogglesThePageLikeOfMatchingLinks() throws IOException {
    GraphQLStoryAttachment attachment = read("{'url':'u','action_links':[" + LIKE_LINK
        + ",{'__type__':'Story','coupon':'c'}]}", GraphQLStoryAttachment.class);
    GraphQLStoryAttachment updated =
        AttachmentMutator.getInstance(injector).updateActionLink(attachment, attachment.actionLinks.get(0));

    // The first link's page is now liked, having started false.
    assertTrue(updated.actionLinks.get(0).page.doesViewerLike());
    // The second link is carried over by reference, not copied.
    assertSame(attachment.actionLinks.get(1), updated.actionLinks.get(1));
    try {
      // The second link is not a page-like link, so updateActionLink must throw
      // IllegalArgumentException; reaching fail() means it did not.
      AttachmentMutator.getInstance(injector).updateActionLink(attachment, attachment.actionLinks.get(1));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void replaceMatchingAttachmentsReplacesEqualOnes() throws IOException {
    GraphQLStoryAttachment first = read("{'url':'a','title':'old'}", GraphQLStoryAttachment.class);
    GraphQLStoryAttachment second = read("{'url':'b'}", GraphQLStoryAttachment.class);
    // newer shares first's url but not its title, and the test expects it to take first's place
    // while second stays.
    GraphQLStoryAttachment newer = read("{'url':'a','title':'new'}", GraphQLStoryAttachment.class);
    List<GraphQLStoryAttachment> replaced =
        AttachmentListMutator.replaceMatchingAttachments(Arrays.asList(first, second), newer);
    assertEquals(Arrays.asList(newer, second), replaced);
    // assertEquals alone would pass for an equal copy, so assertSame checks that the very object
    // passed in was inserted.
    assertSame(newer, replaced.get(0));
  }

  @Test
  public void feedbackableMutatorTogglesTheActorsLike() throws IOException {
    FeedbackableMutator mutator = FeedbackableMutator.getInstance(injector);
    GraphQLActor viewer = new GraphQLActor("v", "Viewer");
    GraphQLStory story = read("{'id':'s','feedback':{'id':'f','like_count':2}}", GraphQLStory.class);

    // The story starts with 2 likes and no like from the viewer; after mutating it is liked with
    // 3.
    FeedbackableMutatorResult liked = mutator.mutate(story, viewer);
    assertTrue(liked.feedback.doesViewerLike);
    assertEquals(3, liked.feedback.likeCount);
    // The result's feedback is the same object as the one attached to the result story, and the
    // story keeps its id s.
    assertSame(liked.feedback, liked.getStory().getFeedback());
    assertEquals("s", liked.getStory().id);
    // The input story's feedback stays unliked, so mutate builds new objects rather than changing
    // its argument.
    assertFalse(story.getFeedback().doesViewerLike);

    // Mutating the liked story again unlikes it: the count drops back to 2 and no likers remain.
    FeedbackableMutatorResult unliked = mutator.mutate(liked.getStory(), viewer);
    assertEquals(2, unliked.feedback.likeCount);
    assertTrue(unliked.feedback.likers.isEmpty());

    GraphQLVideo video = read("{'id':'v','feedback':{'id':'vf','like_count':0}}", GraphQLVideo.class);
    FeedbackableMutatorResult videoResult = mutator.mutate(video, viewer);
    assertEquals(1, videoResult.feedback.likeCount);
    // For a video, the viewer object passed in becomes the first liker itself, not a copy.
    assertSame(viewer, ((GraphQLVideo) videoResult.feedbackable).getFeedback().likers.get(0));

    // A lambda feedbackable matches no known type, so mutate gives null and the failure appears in
    // the Robolectric log under the FbErrorReporter tag.
    assertNull(mutator.mutate(() -> new GraphQLFeedback(), viewer));
    assertTrue(ShadowLog.getLogsForTag("FbErrorReporter").get(0).msg.contains("No mutator defined for"));
  }
}
