/*
 * Builds and refreshes a conference participant panel: a searchable, filterable list with a pinned
 * row for the local user. onCreateView inflates the layout and binds the views, then initData
 * reads the user list, role, lock and roll-call state from the SRVideoPresenter singleton and
 * installs the adapter. Later, updateParticipantList and updateCurrentTerm read that state again
 * and pass through updateFiltrateList. That method picks the all, online or hand-up subset by
 * selectState, narrows it by the search text and hands it to the adapter. Footer and tab updates
 * go through IFootView and ICASTabView, and clearData resets the filter and releases the lists and
 * adapter.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.adapter.ParicipantListAdapter;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.listener.NoDoubleClickListener;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.term.ParticipantControlDialogUtil;
import org.sr.srpaas.term.ParticipantFiltrateDialogUtil;
import org.sr.srpaas.util.RUserInfoUtil;
import org.sr.srpaas.view.SearchLeftView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class CASGuestView implements OnClickParCallBackListener {
    /**
     * Logger tagged with this class name, at the log level set in BaseAppConfigure.
     */
    SRLog log = new SRLog(CASGuestView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private SearchLeftView searchView;
    private TextView searchResults;
    private LinearLayout pull_down_layout;
    /**
     * Set from RUserInfoUtil.isPreside in initData and from isMaster in updateCurrentTerm; passed
     * to the adapter, footer and control dialog on every refresh.
     */
    private boolean isPrestener;// 主持人可以控制
    private boolean forceMute;
    /**
     * Pending-application count from RUserInfoUtil.applyConut, passed to the footer's invite
     * button state.
     */
    private int applyCount;
    private boolean isRollCall;
    private int mainRollTermId;
    /**
     * Snapshot copy of the presenter's full user list; each refresh replaces it, so it can be
     * stale between refreshes.
     */
    private List<RUserInfo> rUserInfoList;//全是终端
    private RUserInfo currentRuserInfo;
    /**
     * Lock info from the presenter, replaced on each updateParticipantList and forwarded to the
     * adapter.
     */
    private RUserVideoInfo lockId = null;
    /**
     * Active filter: 0 all participants, 1 online, 2 hand-up, matching the labels set in
     * updateFiltrateList; it is set by the filter dialog callback and reset to 0 by clearData.
     */
    private int selectState = 0;
    /**
     * Derived subsets, rebuilt from a fresh presenter list by setParticipantNum or
     * updateFiltrateList; the search list holds matches within the active subset.
     */
    private List<RUserInfo> onlineRUserInfoList = null;
    private List<RUserInfo> handupRUserInfoList = null;
    private List<RUserInfo> searchRUserInfoList = null;
    private ListView participant_list;
    private IFootView footView;
    private ICASTabView tabView;
    private TextView tvBtn;//过滤按钮
    private ParicipantListAdapter paricipantListAdapter;//adapter
    /**
     * Zero until setPadSize is called; both values are forwarded to the filter dialog.
     */
    private int padWidth = 0;
    private int padHeight = 0;
    private Activity activity;
    /**
     * Set to this in onCreateView before initData, so the adapter and the search bar's keyboard
     * callbacks reach this object; clearData nulls it, which stops keyboard forwarding.
     */
    private OnClickParCallBackListener callBackListener;


    public CASGuestView() {

    }


    /**
     * Keyboard requests are forwarded to the footer only when one is attached; otherwise they are
     * ignored.
     */
    @Override
    public void hideKeyboard() {
        if (footView != null) {
            footView.hideKeyboard();
        }
    }

    @Override
    public void showKeyboard() {
        if (footView != null) {
            footView.showKeyboard();
        }
    }

    /**
     * Opens the control dialog for the tapped participant; any exception is written to the log
     * file and swallowed, so a dialog failure does not escape the click handler.
     */
    @Override
    public void onClickItem(RUserInfo rUserInfo, boolean isPrestener, boolean isCameraOn) {
        try {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity, rUserInfo, isPrestener, isCameraOn);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Views of the pinned row, a copy of a list item for the local user that appears above the
     * list once the user's own row scrolls out of view.
     */
    private RelativeLayout stickView;
    private Button img;
    private ImageView video;
    private TextView nikeName, isMaster;
    private ImageView mic, special, device_sign, lock;
    private TextView state;

    /**
     * 本人吸顶View
     *
     * @param view
     */
    private void findStickView(View view) {
        // Every child is looked up inside the stickView subtree, so ids shared with the list item
        // layout resolve to the pinned row's children and not to the first matching view elsewhere
        // in the root.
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
        stickView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dual-stream flag is read at click time from currentRuserInfo, so it reflects
                // the latest refresh rather than the state at bind time.
                boolean isCameraOn = setRUserInfoCameraOn(currentRuserInfo);
                onClickItem(currentRuserInfo, isPrestener, isCameraOn);
            }
        });
    }

    /**
     * 本人是否在双流
     *
     * @param info
     * @return true 在双流
     */
    private boolean setRUserInfoCameraOn(RUserInfo info) {
        if (info != null && video != null) {
            List<RDeviceInfo> listVideoInfo = info.getListVideoInfo();
            if (listVideoInfo != null && listVideoInfo.size() > 0) {
                return listVideoInfo.size() > 1;
            }
        }
        return false;
    }

    private void initView(View view) {
        searchResults = (TextView) view.findViewById(R.id.searchTxt);
        searchView = (SearchLeftView) view.findViewById(R.id.searchView);
        participant_list = (ListView) view.findViewById(R.id.participant_list);

        // The left view is the anchor for the filter dialog, and the filter view shows the label
        // of the current selectState.
        pull_down_layout = searchView.getLeftView();
        tvBtn = searchView.getFilterView();

    }


    /**
     * Dimensions are stored only here and used when the filter dialog is opened.
     */
    public void setPadSize(int width, int height) {
        this.padWidth = width;
        this.padHeight = height;
    }


    /**
     * Wires the search bar: keyboard events, the filter dialog, text changes and entering or
     * leaving search mode.
     */
    private void searchView() {
        searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {
            @Override
            public void hideKeyboard() {
                // callBackListener is this object, so these calls reach the footer through
                // hideKeyboard and showKeyboard above.
                if (callBackListener != null) {
                    callBackListener.hideKeyboard();
                }
            }

            @Override
            public void showKeyboard() {
                if (callBackListener != null) {
                    callBackListener.showKeyboard();
                }
            }


            @Override
            public void onFilter() {
                // The dialog is anchored at pull_down_layout and opens with the current
                // selectState preselected; choosing an option stores the new state and refilters
                // at once.
                ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(activity, padWidth, padHeight,
                        pull_down_layout,
                        selectState,
                        PaasUiConfigure.filter.guest.ordinal(),
                        new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {

                            @Override
                            public void onFiltrate(int state) {
                                selectState = state;
                                updateFiltrateList();
                            }
                        });


            }

            @Override
            public void onTextChange(Editable editable) {
                // With text, the list is shown and the footer hidden. With empty text, the
                // no-result label is hidden; if the close control is still visible the bar is in
                // search mode, so the list stays hidden, otherwise the list and footer come back.
                if (!TextUtils.isEmpty(editable)) {
                    participant_list.setVisibility(View.VISIBLE);
                    if (footView != null) {
                        footView.isShowFootLayout(View.GONE, isPrestener);
                    }
                } else {
                    searchResults.setVisibility(View.GONE);
                    if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                        participant_list.setVisibility(View.INVISIBLE);
                        if (footView != null) {
                            footView.isShowFootLayout(View.GONE, isPrestener);
                        }
                    } else {
                        participant_list.setVisibility(View.VISIBLE);
                        if (footView != null) {
                            footView.isShowFootLayout(View.VISIBLE, isPrestener);
                        }
                    }

                }
                // Refilters after every text change, so the adapter always matches the current
                // text.
                updateFiltrateList();

            }

            @Override
            public void onSearch(boolean isSearch) {
                // Entering search hides the list and drops the counts from the tab title; leaving
                // only restores the footer, and the counts return on the next setParticipantNum.
                if (isSearch) {
                    participant_list.setVisibility(View.INVISIBLE);//进到搜索，隐藏
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest));
                    }
                    if (footView != null) {
                        footView.isShowFootLayout(View.GONE, isPrestener);
                    }
                } else {
                    if (footView != null) {
                        footView.isShowFootLayout(View.VISIBLE, isPrestener);
                    }
                }
            }
        });
    }

    /**
     * Reads the initial state from the presenter, then builds the list. The header is added before
     * setAdapter, which older ListView versions require. Search and scroll listeners are attached
     * after the adapter exists, because both call into it.
     */
    private void initData() {
        forceMute = SRVideoPresenter.getInstance().isForceMute();
        applyCount = RUserInfoUtil.applyConut();
        rUserInfoList = getAllRUserInfoList();
        currentRuserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        lockId = SRVideoPresenter.getInstance().getLockId();
        isRollCall = SRVideoPresenter.getInstance().isRollCall();
        mainRollTermId = SRVideoPresenter.getInstance().getRollCallMainUserId();
        // Without a current user the panel starts with no presenter controls.
        if (currentRuserInfo == null) {
            isPrestener = false;
        } else {
            isPrestener = RUserInfoUtil.isPreside(currentRuserInfo.getUserId());
        }
        View header = View.inflate(EnContext.get(), R.layout.srpaas_list_header, null);
        participant_list.addHeaderView(header);
        participant_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts with an empty search string, so no match highlighting applies.
        paricipantListAdapter = new ParicipantListAdapter(EnContext.get(), rUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId,
                "", callBackListener);
        participant_list.setAdapter(paricipantListAdapter);
        setParticipantNum();
        searchView();
        refreshListTopView();
        if (footView != null) {
            footView.getInviteBtnState(isPrestener, applyCount);
        }
    }

    /**
     * Decides on each scroll whether the pinned self row is shown.
     */
    private void refreshListTopView() {
        participant_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    //真真要吸顶数自己
                    if (searchView != null && searchView.getEtSearch() != null
                            && !TextUtils.isEmpty(searchView.getEtSearch().getText().toString())) {
                        ParticipantUtils.getInstance().updateStickView(
                                stickView, View.GONE);
                    } else {
                        // Shown only when the adapter's first user has the local user's id and
                        // firstVisibleItem > 0. Position 0 is the header added in initData, so at
                        // firstVisibleItem 1 the header has scrolled away and the pinned row is
                        // filled through setViewData with the current user.
                        RUserInfo info = paricipantListAdapter.getFirstRUserInfo();
                        if (info != null && currentRuserInfo != null) {
                            if (info.getUserId() == currentRuserInfo.getUserId()) {
                                if (firstVisibleItem > 0) {
                                    ParticipantUtils.getInstance().updateStickView(
                                            stickView, View.VISIBLE);
                                    paricipantListAdapter.setViewData(currentRuserInfo,
                                            currentRuserInfo,
                                            null,
                                            img,
                                            video,
                                            nikeName,
                                            isMaster,
                                            mic,
                                            special,
                                            device_sign,
                                            lock,
                                            state);
                                } else {
                                    ParticipantUtils.getInstance().updateStickView(
                                            stickView, View.GONE);
                                }
                            } else {
                                ParticipantUtils.getInstance().updateStickView(
                                        stickView, View.GONE);
                            }
                        } else {
                            ParticipantUtils.getInstance().updateStickView(
                                    stickView, View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are swallowed so a bad row cannot break scrolling.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The footer is visible only while the search box is empty; a null searchView counts as empty.
     */
    public void updateFootLayout() {
        String searchContent = (searchView == null ? "" : searchView.getEtSearch().getText().toString());
        if (TextUtils.isEmpty(searchContent)) {
            if (footView != null) {
                footView.setFootVisible(View.VISIBLE);
            }
        } else {
            if (footView != null) {
                footView.setFootVisible(View.GONE);
            }
        }
    }

    /**
     * Builds a new snapshot from the presenter and refreshes everything. An Integer argument is
     * also passed on as a dialog update code, so 3 calls updateParControlDialog(3); other argument
     * types are ignored.
     */
    public void updateParticipantList(Object object) {
        try {
            log.E("...........更新参会人界面...........");
            int applyCount = RUserInfoUtil.applyConut();
            // A synchronized wrapper around a new ArrayList, so later clearing of this list leaves
            // the presenter's list untouched.
            List<RUserInfo> list = Collections.synchronizedList(new ArrayList<RUserInfo>());
            RUserVideoInfo mainVideoInfo = SRVideoPresenter.getInstance().getLockId();
            list.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
            RUserInfo currentRuserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            updateParticipantList(list, mainVideoInfo, currentRuserInfo, applyCount);
            if (object != null) {
                if (object instanceof Integer) {
                    int index = (int) object;
                    updateParControlDialog(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the local user and role, then the footer buttons. A null info keeps the previous
     * isPrestener value.
     */
    public void updateCurrentTerm(RUserInfo info) {
        log.E("BaseParticipantViewImpl..updateCurrentTerm...更新本人的状态");
        try {
            currentRuserInfo = info;
            if (info != null) {
                isPrestener = SRVideoPresenter.getInstance().isMaster();
            }
            if (footView != null) {
                footView.updateCurrentFootBtn(isPrestener);
            }

            if (footView != null) {
                footView.getInviteBtnState(isPrestener, applyCount);
            }
            // Only on non-box platforms, and only while the search field is focusable, are the
            // list, footer and tab title set again by the same rules as onTextChange, followed by
            // a refilter.
            if (!PlatFormTypeUtil.isBox()) {
                if (searchView != null && searchView.getEtSearch() != null
                        && searchView.getEtSearch().isFocusable()) {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest));
                    }
                    //  搜索条件框
                    if (!TextUtils.isEmpty(searchView.getEtSearch().getText().toString())) {
                        log.E("BaseParticipantViewImpl.....更新参会人.....有搜索...");
                        participant_list.setVisibility(View.VISIBLE);
                        if (footView != null) {
                            footView.isShowFootLayout(View.GONE, isPrestener);
                        }
                    } else {
                        if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                            log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..INVISIBLE.");
                            participant_list.setVisibility(View.INVISIBLE);
                            if (footView != null) {
                                footView.isShowFootLayout(View.GONE, isPrestener);
                            }
                        } else {
                            log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..VISIBLE.");
                            participant_list.setVisibility(View.VISIBLE);
                            if (footView != null) {
                                footView.isShowFootLayout(View.VISIBLE, isPrestener);
                            }
                        }
                    }

                    updateFiltrateList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case sets the filter label, drops the old search result, then either searches the
     * freshly built subset or shows the whole subset. The adapter is always given the current
     * role, lock and roll-call values.
     */
    public void updateFiltrateList() {
        try {
            log.E("BaseParticipantViewImpl......updateFiltrateList.........selectState:" + selectState);
            switch (selectState) {
                case 0:
                    tvBtn.setText(EnContext.get().getResources().getString(R.string.srpaas_all_participant));
                    if (searchRUserInfoList != null) {
                        searchRUserInfoList.clear();
                    }
                    // Requires initView to have run, since searchView is dereferenced without a
                    // null check.
                    String searchContent = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        // When searching, the full list is read again from the presenter, so
                        // matches reflect the latest roster and not the cached snapshot.
                        rUserInfoList = getAllRUserInfoList();
                        searchRUserInfoList = getsearchRUserInfoList(rUserInfoList, searchContent);
                        // A non-empty result passes GONE to hide the no-result label and show the
                        // list; a null or empty result passes VISIBLE to show the label instead.
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            log.E("BaseParticipantViewImpl..全部...GONE........");
                            updateParticipantSize(View.GONE);
                        } else {
                            log.E("BaseParticipantViewImpl...全部..VISIBLE........");
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId,
                                searchContent);
                    } else {
                        // Without search text, setParticipantNum rebuilds the derived lists and
                        // the tab count before the adapter receives the whole subset.
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(rUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId, searchContent);
                    }
                    break;
                case 1:
                    tvBtn.setText(EnContext.get().getResources().getString(R.string.srpaas_online_participant));
                    if (searchRUserInfoList != null) {
                        searchRUserInfoList.clear();
                    }
                    searchContent = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        onlineRUserInfoList = getonlineRUserInfoList();
                        searchRUserInfoList = getsearchRUserInfoList(onlineRUserInfoList, searchContent);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            updateParticipantSize(View.GONE);
                        } else {
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId,
                                searchContent);
                    } else {
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(onlineRUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId, searchContent);
                    }
                    break;
                case 2:
                    tvBtn.setText(EnContext.get().getResources().getString(R.string.srpaas_hand_up));
                    if (searchRUserInfoList != null) {
                        searchRUserInfoList.clear();
                    }
                    searchContent = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        handupRUserInfoList = gethandupRUserInfoList();
                        searchRUserInfoList = getsearchRUserInfoList(handupRUserInfoList, searchContent);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            updateParticipantSize(View.GONE);
                        } else {
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId,
                                searchContent);
                    } else {
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(handupRUserInfoList, isPrestener, currentRuserInfo, lockId, isRollCall, mainRollTermId, searchContent);
                    }
                    break;

                default:
                    break;
            }
            // Runs after every case, including default, which leaves the adapter's list unchanged.
            paricipantListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the tab title as label, tab, then (shown/total). total is the size of rUserInfoList
     * read on entry, before case 0 reloads it. For example, filter 1 with 10 users of whom 4 are
     * online gives (4/10), and case 0 gives (10/10). While searching only the plain label is
     * written, and other states leave the tab untouched.
     */
    private void setParticipantNum() {
        int nAllRUserInfoSize;
        log.E(selectState + "     参会人");
        int allSize = rUserInfoList.size();
        switch (selectState) {
            case 0:
                onlineRUserInfoList = getonlineRUserInfoList();
                rUserInfoList = getAllRUserInfoList();
                if (searchView != null && !searchView.isSearching()) {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest) + "\t(" + allSize + "/" + allSize + ")");
                    }
                } else {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest));
                    }
                }
                break;
            case 1:
                onlineRUserInfoList = getonlineRUserInfoList();
                nAllRUserInfoSize = onlineRUserInfoList.size();
                if (searchView != null && !searchView.isSearching()) {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest) + "\t(" + nAllRUserInfoSize + "/" + allSize + ")");
                    }
                } else {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest));
                    }
                }
                break;
            case 2:
                handupRUserInfoList = gethandupRUserInfoList();
                nAllRUserInfoSize = handupRUserInfoList.size();
                if (searchView != null && !searchView.isSearching()) {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest) + "\t(" + nAllRUserInfoSize + "/" + allSize + ")");
                    }
                } else {
                    if (tabView != null) {
                        tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.srpaas_cas_guest));
                    }
                }
                break;
        }

    }

    /**
     * Returns null, not an empty list, when the presenter has no users; null entries are skipped.
     */
    private List<RUserInfo> gethandupRUserInfoList() {
        List<RUserInfo> allList = getAllRUserInfoList();
        List<RUserInfo> handupRUserInfoList = null;
        if (allList != null && allList.size() > 0) {
            handupRUserInfoList = new ArrayList<RUserInfo>();
            int size = allList.size();
            for (int i = 0; i < size; i++) {
                RUserInfo info = allList.get(i);
                if (info != null && info.isHandup()) {
                    handupRUserInfoList.add(info);
                }
            }
        }
        return handupRUserInfoList;
    }

    /**
     * Same as the hand-up filter but keyed on isOnLine, and also null for an empty roster.
     */
    private List<RUserInfo> getonlineRUserInfoList() {
        List<RUserInfo> allList = getAllRUserInfoList();
        List<RUserInfo> onlineRUserInfoList = null;
        if (allList != null && allList.size() > 0) {
            onlineRUserInfoList = new ArrayList<RUserInfo>();
            int size = allList.size();
            for (int i = 0; i < size; i++) {
                RUserInfo info = allList.get(i);
                if (info != null && info.isOnLine()) {
                    onlineRUserInfoList.add(info);
                }
            }
        }
        return onlineRUserInfoList;
    }

    /**
     * Each call returns a new synchronized list holding the presenter's current entries; the
     * entries themselves are shared with the presenter.
     */
    private List<RUserInfo> getAllRUserInfoList() {
        List<RUserInfo> list = Collections.synchronizedList(new ArrayList<RUserInfo>());
        list.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        return list;
    }

    /**
     * Case-sensitive substring match on the user name, so "an" matches "Dan" but not "DAN"; users
     * with empty names never match. Returns null for a null or empty input list.
     */
    private List<RUserInfo> getsearchRUserInfoList(List<RUserInfo> list, String searchContent) {
        List<RUserInfo> searchRUserInfoList = null;
        if (list != null && list.size() > 0) {
            searchRUserInfoList = new ArrayList<RUserInfo>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RUserInfo info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getUserName()) && info.getUserName().contains((searchContent))) {
                    searchRUserInfoList.add(info);
                }
            }
        }
        return searchRUserInfoList;
    }

    /**
     * The argument is the visibility wanted for the no-result label. GONE hides the label and
     * shows the list and footer; VISIBLE shows the label and hides the list and footer. Any other
     * value changes nothing.
     */
    private void updateParticipantSize(int size) {
        try {
            if (size == View.GONE) {
                searchResults.setVisibility(View.GONE);
                participant_list.setVisibility(View.VISIBLE);
                if (footView != null) {
                    footView.isShowFootLayout(View.VISIBLE, isPrestener);
                }
            } else if (size == View.VISIBLE) {
                searchResults.setVisibility(View.VISIBLE);
                searchResults.setText(EnContext.get().getResources().getString(R.string.srpaas_search_par_is_null));
                participant_list.setVisibility(View.GONE);
                if (footView != null) {
                    footView.isShowFootLayout(View.GONE, isPrestener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null or empty list is logged to file and the method returns, keeping the previous state.
     */
    private void updateParticipantList(List<RUserInfo> list, RUserVideoInfo mainVideoInfo,
                                       RUserInfo currentRuserInfo, int applyCount) {
        try {
            if (list == null || list.size() <= 0) {

                PubLogUtil.writeToFile("", "BaseParticipantViewImpl .更新参会人列表,参会人列表为空，return。");
                return;
            }
            log.E("BaseParticipantViewImpl..........更新参会人列表数据..list:" + list.size() + "    applyCount:" + applyCount);
            // Fields are updated before updateCurrentTerm, so the footer's invite state uses the
            // new applyCount; the refilter then runs with the new list and lock.
            rUserInfoList = list;
            this.applyCount = applyCount;
            this.lockId = mainVideoInfo;
            updateCurrentTerm(currentRuserInfo);
            updateFiltrateList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The master flag is read fresh so the dialog reflects the role at update time.
     */
    private void updateParControlDialog(int result) {
        try {
            boolean isMaster = SRVideoPresenter.getInstance().isMaster();
            ParticipantControlDialogUtil.getInstance().updateParControlDialog(result, isMaster);

        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity...Exception...." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stores the host and listeners, then binds in order: views first, then the pinned row, then
     * data, because initData and its scroll listener use both sets of views. The returned root is
     * not attached to a parent.
     */
    public View onCreateView(Activity activity, IFootView listener, ICASTabView tabListener) {
        this.activity = activity;
        this.footView = listener;
        this.tabView = tabListener;
        this.callBackListener = this;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.srpaas_left_participant_layout, null);
        initView(rootView);
        findStickView(rootView);
        initData();
        return rootView;
    }



    /**
     * Resets the filter to all, so the next session starts unfiltered, releases the lists and
     * detaches the adapter from the list view.
     */
    public void clearData() {
        if (searchView != null) {
            searchView.clearFocus();
        }
        selectState = 0;
        clearList();
        callBackListener = null;
        if (participant_list != null) {
            participant_list.setAdapter(null);
        }
    }

    /**
     * Each list is emptied and then nulled; all of them are copies built in this class.
     */
    private void clearList() {
        if (rUserInfoList != null) {
            rUserInfoList.clear();
            rUserInfoList = null;
        }
        if (onlineRUserInfoList != null) {
            onlineRUserInfoList.clear();
            onlineRUserInfoList = null;
        }
        if (handupRUserInfoList != null) {
            handupRUserInfoList.clear();
            handupRUserInfoList = null;
        }
        if (searchRUserInfoList != null) {
            searchRUserInfoList.clear();
            searchRUserInfoList = null;
        }
    }
}
