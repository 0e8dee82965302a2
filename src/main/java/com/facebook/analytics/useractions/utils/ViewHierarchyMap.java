/*
 * Maps each view to a slash-separated path built from the root's id and the child index at each
 * level, and keeps the reverse map from path to view. mapHierarchy walks a tree with
 * ViewHierarchyTraversor, which calls processView for the root and then for each child once its
 * parent has been handled. getPath reads the path back, as the click proxy does when it logs a
 * click. Both maps hold views only weakly, so mapping a tree does not keep its views alive.
 */
package com.facebook.analytics.useractions.utils;

import android.view.View;

import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.Maps;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import javax.inject.Singleton;

public class ViewHierarchyMap implements ViewProcessor {
    private static ViewHierarchyMap instance;
    private final HashMap<String, WeakReference<View>> viewsByPath = Maps.newHashMap();
    /**
     * Keyed weakly, so an entry disappears once its view is garbage collected.
     */
    private final WeakHashMap<View, String> pathsByView = new WeakHashMap<>();

    public final void mapHierarchy(View view) {
        ViewHierarchyTraversor viewHierarchyTraversor = new ViewHierarchyTraversor(view, this);
        viewHierarchyTraversor.run();
    }

    private void putPath(String path, View view) {
        this.pathsByView.put(view, path);
        // Mapping the same path again overwrites the earlier view; entries whose view was
        // collected stay here as cleared references.
        this.viewsByPath.put(path, new WeakReference<>(view));
    }

    public static ViewHierarchyMap getInstance(InjectorLike injector) {
        synchronized (ViewHierarchyMap.class) {
            if (instance == null) {
                // The singleton is created inside the singleton scope and the injector's context scope.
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

    // The root's path is its id; a child's path is its parent's path plus its index.
    @Override
    public final void processView(View view, View parent, int index) {
        if (parent == null) {
            // Example: a root with id 42 gives "42", its third child "42/2", and that child's
            // first child "42/2/0"; a root with no id gives "-1".
            putPath("" + view.getId(), view);
        } else {
            // The parent is found because the traversor processes a parent before its children; an
            // unmapped parent would give a path starting "null/".
            String parentPath = this.pathsByView.get(parent);
            putPath(parentPath + "/" + index, view);
        }
    }

    public final String getPath(View view) {
        return this.pathsByView.get(view);
    }

    private static ViewHierarchyMap createInstance() {
        return new ViewHierarchyMap();
    }
}
