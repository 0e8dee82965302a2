/*
 * Walks a view tree depth-first with an explicit stack, handing each view to a ViewProcessor along
 * with its parent and its index in that parent. The root is reported once with a null parent and
 * index 0; each child is reported when its parent is popped and only then pushed, so a parent is
 * processed before its children. A null root gives an empty walk.
 */
package com.facebook.analytics.useractions.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Stack;

public class ViewHierarchyTraversor {
    private final Stack<View> pendingViews = new Stack<>();
    private final ViewProcessor processor;

    public ViewHierarchyTraversor(View view, ViewProcessor viewProcessor) {
        if (view != null) {
            this.pendingViews.push(view);
        }
        this.processor = viewProcessor;
    }

    public final void run() {
        // The stack holds exactly one view only before the first run, so the root is reported
        // once; a second run finds the stack empty and does nothing.
        if (this.pendingViews.size() == 1) {
            View root = this.pendingViews.peek();
            this.processor.processView(root, null, 0);
        }
        while (!this.pendingViews.isEmpty()) {
            View current = this.pendingViews.pop();
            if (!(current instanceof ViewGroup) && !(current instanceof AdapterView)) {
                continue;
            }
            ViewGroup viewGroup = (ViewGroup) current;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child != null) {
                    this.processor.processView(child, current, i);
                    // Children are pushed in order, so the last child's subtree is walked first,
                    // though each child is still reported with its own position.
                    this.pendingViews.push(child);
                }
            }
        }
    }
}
