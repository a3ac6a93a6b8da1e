/*
 * Base for filling a container with child views produced by a subclass, which supplies the count
 * and creates each view by index. setContainer must be called before either add method.
 * ExpandableLinearLayout containers receive each child through addItem, and other ViewGroups
 * through addView.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.media.widget.ExpandableLinearLayout;

public abstract class ChildViewAdapter {

    private ViewGroup container;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void addChildViews(int exceptChild) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = createChildView(container, i);
            if (container instanceof ExpandableLinearLayout) {
                ((ExpandableLinearLayout) container).addItem(childView);
            } else {
                // Inserts each new view before the last exceptChild existing children, keeping
                // them at the end. For example, with 4 children and exceptChild 1, the first new
                // view lands at index 3 and the next at index 4.
                container.addView(childView, container.getChildCount() - exceptChild);
            }
        }
    }

    public void attachChildViews() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View childView = createChildView(container, i);
            if (container instanceof ExpandableLinearLayout) {
                ((ExpandableLinearLayout) container).addItem(childView);
            } else {
                container.addView(childView);
            }
        }
    }

    public abstract int getChildCount();

    public abstract View createChildView(ViewGroup parent, int index);
}
