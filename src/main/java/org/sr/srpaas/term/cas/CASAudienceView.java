/*
 * Builds the audience panel of a meeting sidebar and keeps it in step with the audience data held
 * by SRVideoPresenter. onCreateView stores the host activity, foot view and tab view. It then
 * binds the search bar and list, hides the pinned row, and in initData loads the full audience
 * list, attaches an AudienceListAdapter and registers the search callbacks. Three lists are shared
 * across methods: audienceList (everyone), handupAudienceList (the hand-up list) and
 * searchAudienceList (name matches). selectState picks the source: the hand-up list when it is 2,
 * the full list otherwise. refreshAudienceList and updateFiltrateList push the chosen list to the
 * adapter, while setParticipantNum reloads it and writes the count into the tab title.
 * onCreateView must run before the other public methods, because they use the adapter and views it
 * creates.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.adapter.AudienceListAdapter;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.term.ParticipantFiltrateDialogUtil;
import org.sr.srpaas.view.SearchLeftView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class CASAudienceView implements OnClickParCallBackListener {

    /**
     * Log output is written under this class name at the app-wide level in BaseAppConfigure.
     */
    SRLog log = new SRLog(CASAudienceView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    private AudienceListAdapter audienceAdapter;
    private List<RAudientInfo> audienceList;
    private IFootView footView;
    private List<RAudientInfo> handupAudienceList;
    private RelativeLayout stickView;
    private TextView nikeName;
    private TextView state;
    private Button img;
    private ImageView video;
    private ImageView special;
    private ImageView mic;
    private ImageView lock;
    private TextView isMaster;
    private ImageView device_sign;
    private ICASTabView tabView;
    private ListView participant_list;
    private TextView searchResults;
    private LinearLayout pull_down_layout;
    private SearchLeftView searchView;
    private TextView tvBtn;
    /**
     * Width and height used only to size the filter dialog opened from the search bar; 0 until
     * setPadSize is called.
     */
    private int padWidth = 0;
    private int padHeight = 0;
    private List<RAudientInfo> searchAudienceList;
    /**
     * Filter choice returned by the filter dialog: 2 switches every list operation to the hand-up
     * list, and any other value uses the full list. It is reset to 0 by clearData.
     */
    private int selectState = 0;


    /**
     * Empties and drops the search and hand-up lists but keeps audienceList, so the adapter still
     * has data until the next reload.
     */
    private void clearList() {
        if (searchAudienceList != null)
            searchAudienceList.clear();
        searchAudienceList = null;
        if (handupAudienceList != null)
            handupAudienceList.clear();
        handupAudienceList = null;
    }

    /**
     * Each child is looked up inside the stickView row, so its ids can repeat those used by list
     * items; the row itself starts hidden.
     */
    private void findStickView(View view) {
        stickView = (RelativeLayout) view.findViewById(R.id.stickView);
        img = (Button) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_img);
        video = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_video);
        nikeName = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item__name);
        isMaster = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_master);
        mic = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_mic);
        special = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_special);
        device_sign = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.device_sign);
        lock = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_lock);
        state = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_state);

        stickView.setVisibility(View.GONE);

    }

    /***
     * 获取所有的观众列表
     *
     * @return
     */
    private List<RAudientInfo> getAllAudientList() {
        // The existing list is emptied and then replaced by the presenter's result, so the
        // returned list is whatever the presenter gives, possibly null. If the presenter throws,
        // the error is logged and audienceList is left as the emptied old list, or a new empty
        // one.
        try {
            if (audienceList == null) {
                audienceList = new ArrayList<>();
            } else audienceList.clear();
            audienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_All);
        } catch (Exception ex) {
            log.E(ex.getMessage() + "  获取观众列表   ");
        }
        return audienceList;
    }

    /***
     * 获取举手的观众列表
     *
     * @return
     */
    private List<RAudientInfo> getHandupAudientList() {
        // Same emptying and replacement as getAllAudientList, but without a catch, so presenter
        // exceptions reach the caller.
        if (handupAudienceList == null) {
            handupAudienceList = new ArrayList<>();
        } else handupAudienceList.clear();
        handupAudienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_HandUp);
        return handupAudienceList;
    }

    /**
     * Case-sensitive substring match on user names; entries that are null or have empty names are
     * skipped. For example, the text "an" over Dan, Ann and Bob keeps only Dan. When the source
     * list is null or empty, or the text is empty, it returns null and leaves searchAudienceList
     * as it was. Callers read that field rather than the return value.
     */
    private List<RAudientInfo> getSearchAudienceList(List<RAudientInfo> audientList, String searchText) {
        if (audientList != null && audientList.size() > 0 && !TextUtils.isEmpty(searchText)) {
            if (searchAudienceList == null) {
                searchAudienceList = new ArrayList<RAudientInfo>();
            } else {
                searchAudienceList.clear();
            }
            final int listSize = audientList.size();
            for (int i = 0; i < listSize; i++) {
                RAudientInfo audientInfo = audientList.get(i);
                if (audientInfo != null && !TextUtils.isEmpty(audientInfo.getUserName())) {
                    if (audientInfo.getUserName().contains(searchText)) {
                        searchAudienceList.add(audientInfo);
                    }
                }
            }
            return searchAudienceList;
        }
        return null;
    }

    private void initData() {
        // The header is added before setAdapter, which older ListView versions require.
        View header = View.inflate(EnContext.get(), R.layout.srpaas_list_header, null);
        participant_list.addHeaderView(header);
        participant_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Loads the full list so the adapter below is built on it; setParticipantNum reloads the
        // list again while updating the tab title.
        getAllAudientList();
        setParticipantNum();
        audienceAdapter = new AudienceListAdapter(EnContext.get(), audienceList, "");
        participant_list.setAdapter(audienceAdapter);
        searchView();
        refreshAudienceList();
    }

    private void initView(View view) {
        searchResults = (TextView) view.findViewById(R.id.searchTxt);
        searchView = (SearchLeftView) view.findViewById(R.id.searchView);
        participant_list = (ListView) view.findViewById(R.id.participant_list);
        searchView.getLeftView().setVisibility(View.VISIBLE);
        pull_down_layout = searchView.getLeftView();
        tvBtn = searchView.getFilterView();
    }

    /**
     * With search text, filters the active source list and shows the "no results" message when
     * nothing matches. Without text, it reloads the active list through setParticipantNum, empties
     * old search results and shows the whole source list.
     */
    private void refreshAudienceList() {
        String searchContent = searchView == null ? "" : searchView.getEtSearch().getText().toString();
        if (!TextUtils.isEmpty(searchContent)) {
            if (selectState == 2) {
                // Only the hand-up list is searched while the hand-up filter (state 2) is active.
                getSearchAudienceList(handupAudienceList, searchContent);
            } else {
                getSearchAudienceList(audienceList, searchContent);
            }
            if (searchAudienceList != null && searchAudienceList.size() > 0) {
                log.E("refreshAudienceList..全部...GONE........");
                updateAudienceSize(View.GONE);
            } else {
                log.E("refreshAudienceList...全部..VISIBLE........");
                updateAudienceSize(View.VISIBLE);
            }
            // searchAudienceList may be null here when the source list was empty, and the adapter
            // receives it as is.
            audienceAdapter.updateRUserInfoList(searchAudienceList, searchContent);
        } else {
            log.E("AudientStateChangeCASConf...refreshAudienceList...没有搜索........");
            setParticipantNum();
            if(searchAudienceList != null) {
                searchAudienceList.clear();
            }
            if (selectState != 2) {
                audienceAdapter.updateRUserInfoList(audienceList, searchContent);
            } else {
                log.E("AudientStateChangeCASConf...refreshAudienceList...举手........"+ GsonUtil.gsonString(handupAudienceList));
                audienceAdapter.updateRUserInfoList(handupAudienceList, searchContent);
            }
        }

        // The adapter is notified in both branches, since each one swaps its backing list.
        audienceAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索栏
     */
    private void searchView() {
        // Connects the search bar to this panel: text edits refresh the list, the filter button
        // opens the filter dialog, and keyboard requests are forwarded to the foot view.
        searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {
            @Override
            public void onSearch(boolean search) {
                if (search) {
                    // On entering search mode the list is hidden until text is typed;
                    // setParticipantNum then drops the count from the tab title.
                    participant_list.setVisibility(View.INVISIBLE);
                }
                setParticipantNum();
            }

            @Override
            public void onTextChange(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    participant_list.setVisibility(View.VISIBLE);
                } else {
                    searchResults.setVisibility(View.GONE);
                    // With the field empty but the close button still visible, search mode is
                    // still open, so the list stays hidden.
                    if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                        participant_list.setVisibility(View.INVISIBLE);
                    } else {
                        participant_list.setVisibility(View.VISIBLE);
                    }
                }
                refreshAudienceList();
            }

            @Override
            public void onFilter() {
                // The dialog is anchored to the search bar's left view and sized by padWidth and
                // padHeight, and it starts on the current selectState. The chosen position becomes
                // the new selectState before the list is rebuilt.
                ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(activity, padWidth, padHeight, pull_down_layout, selectState, PaasUiConfigure.filter.audience.ordinal(), new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
                    @Override
                    public void onFiltrate(int selectPosition) {
                        selectState = selectPosition;
                        updateFiltrateList();
                    }
                });
            }

            @Override
            public void showKeyboard() {
                if (footView != null)
                    footView.showKeyboard();
            }

            @Override
            public void hideKeyboard() {
                if (footView != null)
                    footView.hideKeyboard();
            }

        });
    }

    /**
     * 设置观众人数
     */
    private void setParticipantNum() {

        // Reloads the active list from the presenter and sets the right tab title. While
        // searching, or before the search bar exists, the title is the label alone; otherwise the
        // count is appended. For example, 5 audience members give "label(5)". A null full list
        // counts as 0, but the hand-up branch calls size() directly.
        if (selectState != 2) {
            getAllAudientList();
            int participantNum = audienceList != null ? audienceList.size() : 0;
            if (searchView == null || searchView.isSearching()) {
                if (tabView != null) {
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_audience));
                }
            } else {
                if (tabView != null) {
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_audience) + "(" + participantNum + ")");
                }
            }
        } else {
            getHandupAudientList();
            int handUpCount = handupAudienceList.size();
            if (searchView == null || searchView.isSearching()) {
                if (tabView != null) {
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_audience));
                }
            } else {
                if (tabView != null) {
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_audience) + "(" + handUpCount + ")");
                }
            }
        }
    }

    @Override
    public void onClickItem(RUserInfo rUserInfo, boolean isPinned, boolean isVoiceActivated) {

    }

    /**
     * 观众变化
     */
    public void audienceStateChangeCASConf() {
        // Called when the audience changes: reloads the active list and redraws it with any
        // current search applied.
        if (selectState != 2) {
            getAllAudientList();
        } else {
            getHandupAudientList();
        }

        refreshAudienceList();
    }

    /***
     * 创建视图
     *
     * @param activity
     * @param footView
     * @param tabView
     * @return
     */
    public View onCreateView(Activity activity, IFootView footView, ICASTabView tabView) {
        // These fields are stored before initData, because setParticipantNum uses tabView and the
        // filter dialog uses activity.
        this.activity = activity;
        this.footView = footView;
        this.tabView = tabView;
        // Inflated without a parent, so the caller attaches the returned view.
        View layout = LayoutInflater.from(activity).inflate(R.layout.srpaas_right_participant_layout, null);

        // Views must be bound before findStickView and initData, which use participant_list,
        // searchView and the stick row.
        initView(layout);

        findStickView(layout);

        initData();

        return layout;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Resets the filter to the full list and drops the search and hand-up lists; the adapter
        // and audienceList remain for the next refresh.
        if (searchView != null) {
            searchView.clearFocus();
        }
        selectState = 0;
        clearList();
    }


    public void setPadSize(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    /**
     * 更新列表
     */
    public void updateFiltrateList() {
        // Rebuilds the list after a filter change: it sets the filter button label, drops old
        // matches, and shows either the matches for the current search text or the whole active
        // list. Any exception is printed and swallowed, which leaves the adapter with its previous
        // data.
        try {
            log.E("BaseParticipantViewImpl......updateFiltrateList.........selectState:" + selectState);
            if (selectState != 2) {
                tvBtn.setText(EnContext.get().getResources().getString(R.string.srpaas_all_participant));
                if (searchAudienceList != null)
                    searchAudienceList.clear();
                String strMember = searchView.getEtSearch().getText().toString();
                if (!TextUtils.isEmpty(strMember)) {
                    // In the full-list branch the held audienceList is searched without reloading;
                    // only the empty-text path reloads it through setParticipantNum.
                    getSearchAudienceList(audienceList, strMember);
                    audienceAdapter.updateRUserInfoList(searchAudienceList, strMember);
                } else {
                    setParticipantNum();
                    audienceAdapter.updateRUserInfoList(audienceList, strMember);

                }
            } else {
                tvBtn.setText(EnContext.get().getResources().getString(R.string.srpaas_cas_apply));
                // The hand-up list is always reloaded before it is searched or shown.
                getHandupAudientList();
                if (searchAudienceList != null)
                    searchAudienceList.clear();
                String strMember = searchView.getEtSearch().getText().toString();
                if (!TextUtils.isEmpty(strMember)) {
                    getSearchAudienceList(handupAudienceList, strMember);

                    audienceAdapter.updateRUserInfoList(searchAudienceList, strMember);
                } else {
                    setParticipantNum();
                    audienceAdapter.updateRUserInfoList(handupAudienceList, strMember);
                }
            }
            audienceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showKeyboard() {
        if (footView != null)
            footView.showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        if (footView != null)
            footView.hideKeyboard();
    }

    /**
     * Hides the foot view when one was supplied.
     */
    public void updateFootLayout() {
        if (footView != null)
            footView.setFootVisible(View.GONE);
    }

    /**
     * The argument gives the visibility of the "no results" message, and the list takes the
     * opposite state. GONE shows the list, VISIBLE shows the message text and removes the list,
     * and other values change nothing.
     */
    private void updateAudienceSize(int visible) {
        try {
            if (visible == View.GONE) {
                searchResults.setVisibility(View.GONE);
                participant_list.setVisibility(View.VISIBLE);
            } else if (visible == View.VISIBLE) {
                searchResults.setVisibility(View.VISIBLE);
                searchResults.setText(EnContext.get().getResources().getString(R.string.srpaas_search_par_is_null));
                participant_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
