/*
 * Flips whether the viewer likes a page by setting an override on the page object itself.
 * getInstance offers a lazily created shared instance.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.GraphQLPage;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ProfileMutator {
    private static ProfileMutator instance;

    @Inject
    public ProfileMutator() {
    }

    /**
     * Mutates and returns the same page rather than a copy: if doesViewerLike() reports true the
     * override is set to false, and the other way round. A null page throws NullPointerException.
     */
    public static GraphQLPage toggleViewerLike(GraphQLPage graphQLPage) {
        graphQLPage.setDoesViewerLikeOverride(!graphQLPage.doesViewerLike());
        return graphQLPage;
    }

    private static ProfileMutator createInstance() {
        return new ProfileMutator();
    }

    // Creates the singleton inside the Singleton and context scopes.
    public static ProfileMutator getInstance(InjectorLike injector) {
        // The check and the creation run under the class lock, so concurrent first calls build one
        // instance.
        synchronized (ProfileMutator.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance();
                    } finally {
                        // The nested finally blocks exit the context scope before popping
                        // Singleton, so the scope stack stays balanced even when creation throws.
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
