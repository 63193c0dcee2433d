/*
 * Builds its tabs once, when inflation finishes, from the ViewGroup children, and gives each one a
 * click listener that routes to selectTab. The only state is the tab list, the listener list and
 * the current tab. No tab is selected until a click or a call to select(), so the first selection
 * sends no onTabUnselected.
 */
package org.sr.srpaas.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs: each child of the layout is one tab, and a tab's custom view is inflated into its
 * child. Tapping a tab selects it; the listeners hear the change.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final ViewGroup container;
        private final int position;
        private View customView;
        private Object tag;

        Tab(ViewGroup container, int position) {
            this.container = container;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public Object getTag() {
            return tag;
        }

        public boolean isSelected() {
            return selected == this;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * Clears the container, then inflates without attaching and adds the view, so the
         * container's layout params apply. Returning this allows chaining.
         */
        public Tab setCustomView(int layoutId) {
            container.removeAllViews();
            customView = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
            container.addView(customView);
            return this;
        }

        public void select() {
            selectTab(this);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                // The position counts ViewGroup children only, so it differs from the child index
                // when other views come between tabs.
                final Tab tab = new Tab((ViewGroup) child, tabs.size());
                tabs.add(tab);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tab.select();
                    }
                });
            }
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // An index out of range gives null rather than throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            // Iterating over a copy lets a listener add another listener during the callback
            // without a ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // Set before the callbacks, so isSelected already reports the new tab inside them.
        selected = tab;
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            // Each listener hears the old tab's unselect and then the new tab's select before the
            // next listener is called.
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }
}
