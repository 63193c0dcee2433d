/*
 * Frame layout that holds one child at a time, because adding a view through addView(View) first
 * removes every existing child.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class FootFrameLayout extends FrameLayout {
    private SRLog log = new SRLog("FootFrameLayout", BaseAppConfigure.LOG_LEVE);


    public FootFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only this single-argument overload clears the layout. Calls to the other addView overloads
     * add alongside the existing children.
     */
    @Override
    public void addView(View child) {
        removeAllViews();
        super.addView(child);
    }



    public FootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
