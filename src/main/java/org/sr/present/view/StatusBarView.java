/*
 * Spacer layout that adds one child view as wide as the parent and as tall as the system status
 * bar, so it takes up the status bar's height wherever it is placed in a layout.
 */
package org.sr.present.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StatusBarView extends FrameLayout {
    public StatusBarView(@NonNull Context context) {
        // Each constructor chains to the three-argument one, so init runs exactly once whichever
        // constructor inflation uses.
        this(context,null);
    }

    public StatusBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StatusBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getStatusHeight(){
        int statusHeight = 0;
        int resourceId = getResources ().getIdentifier ("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is absent, leaving the height at 0 and
        // the spacer collapsed.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusHeight = getResources ().getDimensionPixelSize (resourceId);
        }
        return statusHeight;
    }

    private void init() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getStatusHeight());
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        addView(view);
    }

}
