/*
 * Updates a story attachment after a page-like action. ActionLinkMutator toggles the given action
 * link, ActionLinkListMutator swaps the result into the attachment's link list, and the attachment
 * is rebuilt with the new list. getInstance creates the shared instance lazily, and createInstance
 * first gets the ActionLinkMutator, ActionLinkListMutator and FeedbackMutator singletons from the
 * same injector.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.FeedStoryAttachmentBuilder;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Singleton;

public class AttachmentMutator {
    private static AttachmentMutator instance;
    private final ActionLinkListMutator actionLinkListMutator;
    private final ActionLinkMutator actionLinkMutator;

    @Inject
    public AttachmentMutator(ActionLinkMutator actionLinkMutator, ActionLinkListMutator actionLinkListMutator, FeedbackMutator feedbackMutator) {
        this.actionLinkMutator = actionLinkMutator;
        this.actionLinkListMutator = actionLinkListMutator;
    }

    /**
     * Requires a non-null attachment with a non-null action link list. The passed link must be a
     * page-like link, or togglePageLike throws. Old links are compared against the toggled link,
     * not the original, when deciding which entries to replace.
     */
    public final GraphQLStoryAttachment updateActionLink(GraphQLStoryAttachment graphQLStoryAttachment, GraphQLStoryActionLink graphQLStoryActionLink) {
        Preconditions.checkNotNull(graphQLStoryAttachment);
        Preconditions.checkNotNull(graphQLStoryAttachment.actionLinks);
        // Toggling happens before matching, and it mutates the page object that the passed link
        // also holds.
        GraphQLStoryActionLink toggledLink = this.actionLinkMutator.togglePageLike(graphQLStoryActionLink);
        ImmutableList<GraphQLStoryActionLink> list = ActionLinkListMutator.replaceMatchingLinks(graphQLStoryAttachment.actionLinks, toggledLink);
        // The builder is seeded from the existing attachment, and only its action links are then
        // set.
        FeedStoryAttachmentBuilder feedStoryAttachmentBuilder = new FeedStoryAttachmentBuilder(graphQLStoryAttachment);
        feedStoryAttachmentBuilder.setActionLinks(list);
        return feedStoryAttachmentBuilder.build();
    }

    private static AttachmentMutator createInstance(InjectorLike injector) {
        // Each dependency comes from its own getInstance, so shared singletons are reused rather
        // than new objects built.
        ActionLinkMutator actionLinkMutator = ActionLinkMutator.getInstance(injector);
        ActionLinkListMutator actionLinkListMutator = ActionLinkListMutator.getInstance(injector);
        FeedbackMutator feedbackMutator = FeedbackMutator.getInstance(injector);
        return new AttachmentMutator(actionLinkMutator, actionLinkListMutator, feedbackMutator);
    }

    // Creates the singleton inside the Singleton and context scopes.
    public static AttachmentMutator getInstance(InjectorLike injector) {
        synchronized (AttachmentMutator.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance(injector.getInjector());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.pop(Singleton.class);
                }
            }
        }
        return instance;
    }
}
