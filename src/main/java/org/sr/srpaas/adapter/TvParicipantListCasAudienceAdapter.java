/*
 * Renders the cascade audience list in a RecyclerView, one row per RAudientInfo, with an index, a
 * name and a hand-up marker. updateData replaces the list and refreshes it, while setAudienceList
 * only swaps the reference. Rows give no management actions: a click shows a toast saying this is
 * not supported. Focus changes go to the OnItemFocus registered through setOnItemFocus, which must
 * be set before a row can gain focus.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class TvParicipantListCasAudienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = TvParicipantListCasAudienceAdapter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private List<RAudientInfo> audienceList;//观众列表
    private Context mContext;
    private LayoutInflater inflater;
    private String path = "";
    private OnItemFocus onItemFocus;

    public TvParicipantListCasAudienceAdapter(Context context, List<RAudientInfo> list) {
        // Uses the application context for inflation, strings and toasts, and keeps the caller's
        // list by reference.
        mContext = context.getApplicationContext();
        audienceList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (audienceList != null) {
            return audienceList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        log.E("termListrefresh...onBindViewHolder");
        ((ParticipantViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_participant_cas_audienxe_list_item, viewGroup, false);
        return new TvParicipantListCasAudienceAdapter.ParticipantViewHolder(view);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger a refresh before the new list
     * appears.
     */
    public void setAudienceList(List<RAudientInfo> list) {
        this.audienceList = list;
    }


    public void setOnItemFocus(OnItemFocus listener) {
        this.onItemFocus = listener;
    }

    /**
     * Receives the row view, its new focus state and the position captured when that row was
     * bound.
     */
    public interface OnItemFocus {
        void onItemFocusListener(View view, boolean hasFocus, int position);
    }

    /**
     * Both branches refresh every visible row; a null list shows zero rows.
     */
    public void updateData(List<RAudientInfo> rAudientInfos) {
        PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新观众列表====oldCount：");
        audienceList = rAudientInfos;
        if (rAudientInfos != null) {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新观众列表 3333===" + rAudientInfos.size());
            notifyDataSetChanged();
        } else {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新观众列表 2222222222");
            notifyDataSetChanged();
        }

    }


    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mParticipantItemLayout;
        private TextView mSrTvAudienceIndexTv;//序号
        private TextView mSrTvAudienceNickNameTv;//名字
        private LinearLayout mSrTvAudienceHandUpLl;//举手图标
        private ImageView mSrTvAudienceHandUpImg;
        private TextView mSrTvAudienceHandUpTv;

        public ParticipantViewHolder(View item) {
            super(item);
            mParticipantItemLayout = (LinearLayout) item.findViewById(R.id.participant_item_layout);
            mSrTvAudienceIndexTv = (TextView) item.findViewById(R.id.sr_tv_audience_index_tv);
            mSrTvAudienceNickNameTv = (TextView) item.findViewById(R.id.sr_tv_audience_nick_name_tv);
            mSrTvAudienceHandUpLl = (LinearLayout) item.findViewById(R.id.sr_tv_audience_hand_up_ll);
            mSrTvAudienceHandUpImg = (ImageView) item.findViewById(R.id.sr_tv_audience_hand_up_img);
            mSrTvAudienceHandUpTv = (TextView) item.findViewById(R.id.sr_tv_audience_hand_up_tv);
            // On touch editions the row cannot take focus, so the focus callback does not fire
            // there.
            if (PlatFormTypeUtil.isTouchEdition()) {
                mParticipantItemLayout.setFocusable(false);
                mParticipantItemLayout.setFocusableInTouchMode(false);
            }
        }

        public void setData(final int position) {
            try {
                log.E("TvParicipantListCasAudienceAdapter  termListrefresh..setData." + position);
                final RAudientInfo rAudientInfo = audienceList.get(position);
                if (rAudientInfo != null) {
                    // The name is trimmed before the fallback, so a name of only spaces also falls
                    // back to the user id.
                    String nickName = rAudientInfo.getUserName().trim();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = String.valueOf(rAudientInfo.getUserId());
                    }
                    // The index is one-based: position 2 shows "3".
                    mSrTvAudienceIndexTv.setText((position + 1) + "");
                    if (PlatFormTypeUtil.isTV()) {
                        mSrTvAudienceIndexTv.setTextSize(10);
                    }
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = String.valueOf(rAudientInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(nickName)) {
                        mSrTvAudienceNickNameTv.setText(nickName);//名字
                    }
                    // INVISIBLE keeps the marker's space, so rows stay the same width whether or
                    // not a hand is raised.
                    mSrTvAudienceHandUpLl.setVisibility(rAudientInfo.isHandup() ? View.VISIBLE : View.INVISIBLE);
                    mParticipantItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicking any audience row only shows this toast and changes nothing.
                            ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_not_support_manager_audience));
                        }
                    });
                    mParticipantItemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                            // position is the value captured at bind time; a notifyDataSetChanged
                            // call rebinds the rows, so it stays current after updateData.
                            onItemFocus.onItemFocusListener(v, hasFocus, position);
                        }
                    });

                }
            } catch (Exception e) {
                // Any exception during binding is logged, and the row keeps its earlier content.
                e.printStackTrace();
                log.E("TvParicipantListCasAudienceAdapter....error.." + e.toString());
            }
        }
    }
}
