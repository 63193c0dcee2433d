/*
 * A popup that shows layout choices from TVSelectLayoutAdapter in a four-column grid. The
 * constructor inflates the view and sizes the window from the screen; showPopupWindow toggles it,
 * building a fresh adapter each time it opens. The adapter's onDisDialog callback closes the
 * popup.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.adapter.TVSelectLayoutAdapter;
import org.sr.srpaas.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class TVSelectLayoutPopDialog extends BasePopupWindow {
    private static final SRLog log = new SRLog(TVSelectLayoutPopDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private RecyclerView mRecyclerView;
    private Context mContext;
    private int screenWidth;
    private int screenHeight;


    public TVSelectLayoutPopDialog(Activity context) {
        super(context);
        mContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.srpaas_tv_select_layout_dialog, null);
        findview(view);

        screenWidth = DisplayUtil.getScreenWidthPixels(context);
        screenHeight = DisplayUtil.getScreenHeightPixels(context);
        setContentView(view);
        // For a 1920x1080 screen this gives a 720 by 580 window.
        setWidth(screenWidth / 2 - 240);
        setHeight(screenHeight / 2 + 40);
        setFocusable(true);
        setOutsideTouchable(true);

    }

    private void findview(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_layout);
    }

    /**
     * A new adapter is built on every open with item 2 preselected, so the popup itself keeps no
     * earlier choice.
     */
    private void initData() {
        // GridLayoutManager extends LinearLayoutManager; four spans laid out vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        TVSelectLayoutAdapter selectLayoutAdapter = new TVSelectLayoutAdapter(mContext);
        selectLayoutAdapter.setOnItemClickListener(new TVSelectLayoutAdapter.OnItemClickListener() {
            @Override
            public void onDisDialog() {
                dismiss();
            }
        });
        selectLayoutAdapter.setDefSelect(2);
        mRecyclerView.setAdapter(selectLayoutAdapter);
    }


    /**
     * These return null and 0; content and size come from the constructor's setContentView,
     * setWidth and setHeight calls.
     */
    @Override
    public View initContentView() {
        return null;
    }

    @Override
    public int initWidth() {
        return 0;
    }

    @Override
    public int initHeight() {
        return 0;
    }

    /**
     * Opens if closed and closes if open. Boxes center it on the screen; other platforms place it
     * at the bottom, with no offset.
     */
    public void showPopupWindow(View rightView) {
        if (!isShowing()) {
            initData();
            if (PlatFormTypeUtil.isBox()) {
                showAtLocation(rightView, Gravity.CENTER, 0, 0);
            } else {
                showAtLocation(rightView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            dismiss();
        }
    }


}
