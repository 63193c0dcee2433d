/*
 * Shows audience members in an Android list. Each row has the name highlighted against the current
 * search text, an avatar button showing the name's first character, and a hand icon while the
 * member has a hand raised. Tapping a row only shows a "not supported" message: a plain Toast on
 * box platforms, or ToastUtil's centered text elsewhere. updateRUserInfoList swaps the list and
 * search text but does not call notifyDataSetChanged, so the list refreshes only when the caller
 * does.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;

public class AudienceListAdapter extends BaseAdapter {
    private final String TAG = AudienceListAdapter.class.getName();
    private List<RAudientInfo> mRAudientInfos;
    private Context mContext;
    /**
     * Text passed to SRBusinessUtils.highlight so matching parts of each name are colored. It is
     * replaced together with the list in updateRUserInfoList.
     */
    private String searchTxt;

    public AudienceListAdapter(Context context, List<RAudientInfo> infos, String searchtxt) {
        mContext = context;
        mRAudientInfos = infos;
        searchTxt = searchtxt;
    }

    public static class ViewHolder {
        private Button img;
        private TextView name;
        private ImageView hand;
        private RelativeLayout item;
    }

    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Fills one row. The name is trimmed and falls back to the user id when empty: a name of "  "
     * with id 42 shows "42", and the avatar shows "4". A null user name makes trim throw, and
     * getView's catch absorbs that.
     */
    private void setViewData(RAudientInfo info, Button img_head,
                             TextView name, ImageView hand) {
        if (info == null) {
            return;
        }
        String Username = info.getUserName();
        Username = Username.trim();
        if (TextUtils.isEmpty(Username)) {
            Username = info.getUserId() + "";
        }
        if (!TextUtils.isEmpty(Username)) {
            CharSequence text = SRBusinessUtils.highlight(Username, searchTxt,
                    R.color.srpaas_video_color_5989FF, 0, 0);
            name.setText(text);
            if (!TextUtils.isEmpty(Username) && Username.length() > 0) {
                // The avatar button shows the first character of the trimmed name or id, over the
                // head background drawable.
                img_head.setText(Username.substring(0, 1));
                img_head.setBackground(ContextCompat.getDrawable(mContext, R.drawable.srpaas_head_head_bg));
            }
        }
        // Visibility is set in both branches so a recycled row never keeps the previous member's
        // hand icon.
        if (info.isHandup()) {
            hand.setVisibility(View.VISIBLE);
        } else {
            hand.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        if (mRAudientInfos == null) {
            return 0;
        }
        return mRAudientInfos.size();
    }

    @Override
    public Object getItem(final int position) {
        // Unlike getCount, this does no null or bounds check on the list.
        return mRAudientInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.srpaas_audience_list_item, null);
            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.audience_item);
            holder.img = (Button) convertView.findViewById(R.id.audience_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.audience_item_name);
            holder.hand = (ImageView) convertView.findViewById(R.id.audience_hand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding errors are caught and printed, and the view is returned as it was.
        try {
            final RAudientInfo info = mRAudientInfos.get(position);
            if (info != null) {
                setViewData(info, holder.img, holder.name, holder.hand);
            }
            // The click handler is set even when the entry is null. It never uses the row's data,
            // only the platform check.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PlatFormTypeUtil.isBox()) {
                        Toast.makeText(EnContext.get(),
                                EnContext.get().getResources().getString(R.string.srpaas_not_support_manager_audience),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtil.getInstance().showCenterText(EnContext.get(),
                                EnContext.get().getResources()
                                        .getString(R.string.srpaas_not_support_audience));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Replaces both the data and the highlight text.
     */
    public void updateRUserInfoList(List<RAudientInfo> infos, String searchtxt) {
        mRAudientInfos = infos;
        searchTxt = searchtxt;
    }
}
