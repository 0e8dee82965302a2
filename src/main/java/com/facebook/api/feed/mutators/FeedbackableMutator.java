/*
 * Routes a feedbackable object and an actor to the mutator for the object's concrete type: stories
 * go to FeedStoryMutator, videos to GraphQLVideoMutator. Any other type is reported as a soft
 * error and yields null, so callers must handle a null result. getInstance builds the shared
 * instance lazily, and createInstance gets both mutators and the error reporter from the same
 * injector.
 */
package com.facebook.api.feed.mutators;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.graphql.model.Feedbackable;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLVideo;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

public class FeedbackableMutator {
    private static FeedbackableMutator instance;
    private final FbErrorReporter errorReporter;
    private final FeedStoryMutator feedStoryMutator;
    private final GraphQLVideoMutator graphQLVideoMutator;

    @Inject
    public FeedbackableMutator(FeedStoryMutator feedStoryMutator, GraphQLVideoMutator graphQLVideoMutator, FbErrorReporter errorReporter) {
        this.feedStoryMutator = feedStoryMutator;
        this.graphQLVideoMutator = graphQLVideoMutator;
        this.errorReporter = errorReporter;
    }

    /**
     * The story check comes first, so an object that is both a GraphQLStory and a GraphQLVideo
     * goes to the story mutator. A null object fails both instanceof tests and then throws
     * NullPointerException at getClass.
     */
    public final FeedbackableMutatorResult mutate(Feedbackable object, GraphQLActor graphQLActor) {
        if (object instanceof GraphQLStory) {
            return this.feedStoryMutator.mutate((GraphQLStory) object, graphQLActor);
        }
        if (object instanceof GraphQLVideo) {
            return this.graphQLVideoMutator.mutate((GraphQLVideo) object, graphQLActor);
        }
        // The report is tagged with this class's simple name, and the message names the unhandled
        // type by its simple class name.
        this.errorReporter.softReport(FeedbackableMutator.class.getSimpleName(), "No mutator defined for " + object.getClass().getSimpleName());
        return null;
    }

    private static FeedbackableMutator createInstance(InjectorLike injector) {
        FeedStoryMutator feedStoryMutator = FeedStoryMutator.getInstance(injector);
        GraphQLVideoMutator graphQLVideoMutator = GraphQLVideoMutator.getInstance(injector);
        // The error reporter is a plain injector binding, while both mutators come from their own
        // singleton accessors.
        FbErrorReporter fbErrorReporter = injector.getInstance(FbErrorReporter.class);
        return new FeedbackableMutator(feedStoryMutator, graphQLVideoMutator, fbErrorReporter);
    }

    // Creates the singleton inside the Singleton and context scopes.
    public static FeedbackableMutator getInstance(InjectorLike injector) {
        // The check and the creation run under the class lock, so concurrent first calls build one
        // instance.
        synchronized (FeedbackableMutator.class) {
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
