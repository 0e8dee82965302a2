/*
 * Rebuilds an immutable list of story action links, swapping in a new link wherever an old one
 * counts as equivalent, and offers a lazily created shared instance. replaceMatchingLinks walks
 * the input in order and leaves the match test to isEquivalentLink. getInstance creates the
 * instance under a class lock, inside a pushed Singleton scope and an entered context scope.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ActionLinkListMutator {
    /**
     * Shared instance, set once under the class lock by getInstance and never cleared.
     */
    private static ActionLinkListMutator instance;

    @Inject
    public ActionLinkListMutator() {
    }

    /**
     * Order and length of the input are kept and every equivalent element is replaced, so [A, B,
     * A2], where A and A2 both match newLink, becomes [newLink, B, newLink]. With no match the
     * result holds the input's elements unchanged. A null element would throw, either in
     * isEquivalentLink or in the builder, which rejects nulls.
     */
    public static ImmutableList<GraphQLStoryActionLink> replaceMatchingLinks(List<GraphQLStoryActionLink> original, GraphQLStoryActionLink newLink) {
        Preconditions.checkNotNull(original);
        Preconditions.checkNotNull(newLink);
        ImmutableList.Builder<GraphQLStoryActionLink> linkListBuilder = new ImmutableList.Builder<>();
        for (GraphQLStoryActionLink oldLink : original) {
            if (isEquivalentLink(oldLink, newLink)) {
                // Reassigning the loop variable only changes what is added next; the input list
                // itself is untouched.
                oldLink = newLink;
            }
            linkListBuilder.add(oldLink);
        }
        return linkListBuilder.build();
    }

    // Links match when they share the object type, the page id (if any) and the coupon.
    private static boolean isEquivalentLink(GraphQLStoryActionLink oldLink, GraphQLStoryActionLink newLink) {
        // An old link with a null object type never matches, even when the new link's type is also
        // null.
        boolean sameType = oldLink.objectType != null && oldLink.objectType.equals(newLink.objectType);
        // An old link without a page matches any new link; when it has a page, the new link must
        // also have one with an equal id.
        boolean samePage = oldLink.page == null || (newLink.page != null && oldLink.page.id.equals(newLink.page.id));
        // Objects.equal treats two null coupons as equal.
        boolean sameCoupon = Objects.equal(oldLink.coupon, newLink.coupon);
        return sameType && samePage && sameCoupon;
    }

    private static ActionLinkListMutator createInstance() {
        return new ActionLinkListMutator();
    }

    // Creates the singleton inside the Singleton and context scopes.
    public static ActionLinkListMutator getInstance(InjectorLike injector) {
        // The check and the creation run under the class lock, so concurrent first calls build one
        // instance.
        synchronized (ActionLinkListMutator.class) {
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
