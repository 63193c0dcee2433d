/*
 * Shows a dialog that lists an array of text lines, with one confirm button that dismisses it.
 * onCreate inflates the layout, binds CommonAdapter to the array and then calls
 * onConfigurationChanged to size the window. On non-box platforms the width is derived from the
 * screen width, and the dialog dims what is behind it and can be cancelled. On a box the theme's
 * window attributes are left as they are. Each time the window gains focus, setHeight limits the
 * height to 60% of the screen when the content has grown at least that tall.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CommonWarmDialog extends Dialog implements View.OnClickListener {

    SRLog log = new SRLog(CommonWarmDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ListView mRuleList;
    private CommonAdapter mAdapter;
    /**
     * Lines to display. A null array gives an empty list.
     */
    private String[] rulesContent;
    private Button onSure;
    private Context mContext;

    public CommonWarmDialog(Context context, int theme, String[] ruleContent) {
        super(context, theme);
        this.mContext = context;
        this.rulesContent = ruleContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_warm_layout, null);
        setContentView(contentView);
        mRuleList = contentView.findViewById(R.id.message_list);
        onSure = contentView.findViewById(R.id.onSure);
        onSure.setOnClickListener(this);
        mAdapter = new CommonAdapter(rulesContent);
        mRuleList.setAdapter(mAdapter);
        onConfigurationChanged();
    }

    /**
     * Can be called again after a size change to recompute the width. Tablet example: a
     * 1920-pixel-wide screen gives 1920/3 + 100 = 740.
     */
    public void onConfigurationChanged() {
        boolean isBox = PlatFormTypeUtil.isBox();
        if (!isBox) {
            boolean isTablet = CommonUtils.isPad();
            if (isTablet) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                int pxWeight = DisplayUtil.getScreenWidthPixels(EnContext.get()) / 3 + 100;
                params.width = pxWeight;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.5f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                int width = DisplayUtil.getScreenWidthPixels(EnContext.get());
                int height = DisplayUtil.getScreenHeightPixels(EnContext.get());
                int pxWeight;
                // Phone examples: landscape 2340 wide gives (int)(2340/2.5) + 10 = 946, and
                // portrait 1080 wide gives (int)(1080/1.3) + 10 = 830 + 10 = 840.
                if (width > height) {
                    pxWeight = (int) (width / 2.5) + 10;
                } else {
                    pxWeight = (int) (width / 1.3) + 10;
                }
                params.width = pxWeight;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.5f;

                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only when focus is gained, after the layout has given the decor view a real height.
        if (!hasFocus) {
            return;
        }
        setHeight();
    }

    /**
     * 设置高度
     */
    private void setHeight() {
        Window window = getWindow();
        int height = DisplayUtil.getScreenHeightPixels(EnContext.get());
        WindowManager.LayoutParams params = window.getAttributes();
        int decorViewHeight = window.getDecorView().getHeight();
        int dialogHeight = (int) (height * 0.6);
        if (decorViewHeight >= dialogHeight) {
            params.height = dialogHeight;
        }
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onSure) {
            dismiss();
        }
    }

    /**
     * Adapter that shows each string in one TextView row and reuses rows through a ViewHolder
     * stored as the view's tag.
     */
    public static class CommonAdapter extends BaseAdapter {

        private String[] rulesContent;

        public CommonAdapter(String[] ruleContent) {
            this.rulesContent = ruleContent;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows, so getView is never reached for it.
            return rulesContent == null ? 0 : rulesContent.length;
        }

        @Override
        public Object getItem(int position) {
            return rulesContent[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(EnContext.get()).inflate(R.layout.srpaas_common_item, null);
                holder = new ViewHolder();
                holder.mTV = convertView.findViewById(R.id.rules_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String content = rulesContent[position];
            // A single line is shown as it is. Several lines are numbered from 1, so {"a","b"}
            // shows as "1.a" and "2.b".
            if (rulesContent.length == 1) {
                holder.mTV.setText(content);
            } else {
                holder.mTV.setText((position + 1) + "." + content);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView mTV;
        }
    }
}
