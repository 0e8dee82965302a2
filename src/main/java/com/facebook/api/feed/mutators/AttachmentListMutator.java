/*
 * Rebuilds an immutable list of story attachments, replacing each element equal to a given
 * attachment with that attachment. getInstance offers a lazily created shared instance.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class AttachmentListMutator {
    private static AttachmentListMutator instance;

    @Inject
    public AttachmentListMutator() {
    }

    /**
     * Matching rests entirely on GraphQLStoryAttachment.equals. Order and length are kept, and
     * every equal element is replaced, not just the first. With no match the result holds the
     * input's elements unchanged, and an empty input gives an empty list.
     */
    public static ImmutableList<GraphQLStoryAttachment> replaceMatchingAttachments(List<GraphQLStoryAttachment> original, GraphQLStoryAttachment attachment) {
        Preconditions.checkNotNull(original);
        Preconditions.checkNotNull(attachment);
        ImmutableList.Builder<GraphQLStoryAttachment> attachmentListBuilder = new ImmutableList.Builder<>();
        for (GraphQLStoryAttachment oldAttachment : original) {
            // equals is called on the old element, so a null element in original throws
            // NullPointerException.
            if (oldAttachment.equals(attachment)) {
                oldAttachment = attachment;
            }
            attachmentListBuilder.add(oldAttachment);
        }
        return attachmentListBuilder.build();
    }

    private static AttachmentListMutator createInstance() {
        return new AttachmentListMutator();
    }

    // Creates the singleton inside the Singleton and context scopes.
    public static AttachmentListMutator getInstance(InjectorLike injector) {
        // The check and the creation run under the class lock, so concurrent first calls build one
        // instance.
        synchronized (AttachmentListMutator.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance();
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
