/*
 * Shows the meeting audience as a four-column RecyclerView grid for focus-driven navigation.
 * onCreateView inflates the layout, binds the grid and runs initData. initData attaches a
 * TvParicipantListCasAudienceAdapter, loads the full audience list from SRVideoPresenter and hides
 * the grid when that list is empty. Item focus changes from the adapter are passed to the
 * OnViewFocus set through setOnViewFocus, which has to be set before any item gains focus because
 * it is called without a null check. updateList re-fetches the list and refreshes the adapter, and
 * it relies on onCreateView having bound the grid.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.adapter.TvParicipantListCasAudienceAdapter;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class CASBoxAudienceView implements OnClickParCallBackListener {

    SRLog log = new SRLog(CASBoxAudienceView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    private TvParicipantListCasAudienceAdapter audienceAdapter;

    private OnViewFocus onViewFocus;
    /**
     * 观众列表
     */
    private RecyclerView participant_list;
    /**
     * Latest list fetched from the presenter and handed to the adapter; null before the first load
     * and after clearData.
     */
    private List<RAudientInfo> audienceList;

    private void clearList() {
        if (audienceList != null)
            audienceList.clear();
        audienceList = null;
    }

    private void initData() {
        // The adapter is built with the current field value, which is null before the first load;
        // the fetched list is handed over later through setAudienceList.
        audienceAdapter = new TvParicipantListCasAudienceAdapter(EnContext.get(), audienceList);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        participant_list.setLayoutManager(layoutManager);
        participant_list.setAdapter(audienceAdapter);
        audienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_All);
        // An empty or null result only hides the grid, so the adapter keeps whatever data it
        // already held.
        if (audienceList == null || audienceList.size() == 0) {
            participant_list.setVisibility(View.GONE);
        } else {
            participant_list.setVisibility(View.VISIBLE);
            audienceAdapter.setAudienceList(audienceList);
            audienceAdapter.notifyDataSetChanged();
        }
        // Each focus change of a grid item is logged and forwarded with its view and adapter
        // position.
        audienceAdapter.setOnItemFocus(new TvParicipantListCasAudienceAdapter.OnItemFocus() {
            @Override
            public void onItemFocusListener(View v, boolean hasFocus, int position) {
                log.E("onItemFocusListener hasFocus  "+hasFocus+"    position  "+position);
                onViewFocus.hasFocusListener(v,hasFocus,position);
            }
        });
    }

    private void initView(View view) {
        participant_list = (RecyclerView) view.findViewById(R.id.sr_tv_participant_audient_rv);
    }

    @Override
    public void onClickItem(RUserInfo rUserInfo, boolean isPinned, boolean isVoiceActivated) {

    }


    /***
     * 创建视图
     *
     * @param activity
     * @return
     */
    public View onCreateView(Activity activity) {
        this.activity = activity;
        View layout = LayoutInflater.from(activity).inflate(R.layout.srpaas_tv_participant_audient_layout, null);

        // The root layout itself does not take focus.
        layout.setFocusable(false);

        initView(layout);

        initData();

        return layout;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        clearList();
    }


    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showKeyboard() {

    }


    /**
     * Takes the visibility of a "no results" state and applies the opposite to the grid: GONE
     * shows the grid, VISIBLE hides it, and other values are ignored.
     */
    private void updateAudienceSize(int visible) {
        try {
            if (visible == View.GONE) {
                participant_list.setVisibility(View.VISIBLE);
            } else if (visible == View.VISIBLE) {
                participant_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fetch and visibility rule as initData. The adapter is null-checked here but
     * participant_list is not, so onCreateView must have run first.
     */
    public void updateList(){
        audienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_All);
        if (audienceList == null || audienceList.size() == 0) {
            participant_list.setVisibility(View.GONE);
        } else {
            participant_list.setVisibility(View.VISIBLE);
            if (audienceAdapter != null) {
                audienceAdapter.setAudienceList(audienceList);
                audienceAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnViewFocus(OnViewFocus onViewFocus){
        this.onViewFocus = onViewFocus;
    }

    /**
     * Receives focus changes of grid items together with the item view and its adapter position.
     */
    public interface OnViewFocus{
        void hasFocusListener(View view, boolean hasFocus, int position);
    }

}
