package org.sr.srpaas.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Visibility and margin helpers for the meeting screen's views; a null view is skipped.
 */
public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Top margin in pixels, e.g. the status bar height above a title row.
     */
    public static void setTitleMarginTop(View view, int marginTop) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.topMargin = marginTop;
            view.setLayoutParams(params);
        }
    }

    /**
     * Bottom margin from a dimension resource.
     */
    public static void setRelativeLayoutMarginBottom(View view, int dimenId) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.bottomMargin = view.getResources().getDimensionPixelOffset(dimenId);
            view.setLayoutParams(params);
        }
    }

    /**
     * Top margin from a dimension resource.
     */
    public static void setLinearLayoutMarginTop(View view, int dimenId) {
        if (view != null) {
            setTitleMarginTop(view, view.getResources().getDimensionPixelOffset(dimenId));
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }
}
