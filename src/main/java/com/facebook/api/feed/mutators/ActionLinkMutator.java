/*
 * Produces a page-like action link whose page has the viewer's like state flipped, handing the
 * flip to ProfileMutator. getInstance creates the shared instance lazily under a class lock, and
 * createInstance gets the ProfileMutator dependency from the same injector.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLPage;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryActionLink$Builder;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ActionLinkMutator {
    private static ActionLinkMutator instance;
    private final ProfileMutator profileMutator;

    @Inject
    public ActionLinkMutator(ProfileMutator profileMutator) {
        this.profileMutator = profileMutator;
    }

    /**
     * Throws IllegalArgumentException unless the link's object type is LikePageActionLink; a null
     * objectType throws NullPointerException before that. ProfileMutator flips the page in place,
     * and that page is then set on a builder copied from the link. The returned link is therefore
     * a new object that shares the same mutated page with the input link.
     */
    public final GraphQLStoryActionLink togglePageLike(GraphQLStoryActionLink link) {
        Preconditions.checkArgument(GraphQLObjectType.ObjectType.LikePageActionLink.equals(link.objectType.getType()),
                "Cannot toggle page like on a non-page_like action link.");
        GraphQLPage page = ProfileMutator.toggleViewerLike(link.page);
        GraphQLStoryActionLink$Builder builder = new GraphQLStoryActionLink$Builder().from(link);
        builder.setPage(page);
        return builder.build();
    }

    private static ActionLinkMutator createInstance(InjectorLike injector) {
        // The dependency comes from ProfileMutator's own getInstance, so the shared ProfileMutator
        // is reused rather than a new one built.
        ProfileMutator profileMutator = ProfileMutator.getInstance(injector);
        return new ActionLinkMutator(profileMutator);
    }

    // Creates the singleton inside the Singleton and context scopes.
    public static ActionLinkMutator getInstance(InjectorLike injector) {
        // The check and the creation run under the class lock, so concurrent first calls build one
        // instance.
        synchronized (ActionLinkMutator.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance(injector.getInjector());
                    } finally {
                        // The nested finally blocks exit the context scope before popping
                        // Singleton, unwinding in reverse order even when creation throws.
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
