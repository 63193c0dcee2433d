package com.sr.srpaas.rtcvideo.util.layout;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import helper.StringHelper;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Binds terminals to layout rects in auto, chair and cascade modes, keeping the current binding
 * and rect ids between calls so a new bind can be compared with the old one.
 */
public class BindLayout2 {
	SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

	/**
	 * While false, the debug log calls below are skipped and mLogStr is set to "".
	 */
	private boolean isDebug = false;
	// 自动模式当前绑定的页
	private int mAutoModeCurPage = -1;
	// 当前绑定的布局
	private List<RLayoutOptions> mCurBindLayouts = null;
	// 当前布局信息
	private RLayouts mCurLayouts = null;
	/**
	 * Rect ids kept across binds; -1 while none is assigned.
	 */
	private int mLocalRectId = -1;
	private int mLockRectId = -1;
	private int mShareRectId = -1;
	private int mSpeakingRectId = -1;
	private String mLogStr = "";

	/**
	 * 自动模式布局绑定
	 * @param isForce
	 * @param isChangedLayout
	 * @param screenNum
	 * @param layout
	 * @param message
	 * @param curBindMainScreen
	 * @param curBindSecondScreen
	 * @return
	 */
	private RLayoutOptions bindAutoModeLayout(boolean isForce, boolean isChangedLayout, int screenNum, RLayout layout,
											  LayoutMessage message, RLayoutOptions curBindMainScreen,
											  RLayoutOptions curBindSecondScreen) {
		mLogStr = this.isDebug ? printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangedLayout) : "";
		List<MemberInfo> memberList = null;
		if (layout == null) {
			printDebugLog("bindAutoModeLayout():layout is null ");
			return null;
		}
		int modeid = layout.getModeid();
		int currentPage = layout.getCurrentPage();
		// 只处理单屏，或双屏下的 10001 模式
		if (screenNum != 1 && (screenNum != 2 || modeid != 10001)) {
			return null;
		}
		RLayoutOptions layoutOptions = new RLayoutOptions();
		// Speaker, share and lock start unset (-1); setRectIdForRLayoutOptions runs once the rects
		// are set.
		layoutOptions.setSpeaker_rectid(-1);
		layoutOptions.setShare_rectid(-1);
		layoutOptions.setLock_rectid(-1);
		layoutOptions.setModeid(modeid);
		layoutOptions.setLayoutstyle(0);
		layoutOptions.setToSet("1");
		List<RLayoutRectOptions> bindRects = new ArrayList<>();
		bindRects = bindTermToLayout(isForce, isChangedLayout, false, true, layout, message, curBindMainScreen,
				curBindSecondScreen);
		if (message != null) {
			memberList = message.getAllMemberList();
			boolean isGetAllMember = message.getIsGetAllMember();
			mLogStr = this.isDebug
					? printDebugLog("bindAutoModeLayout():参会人个数:" + (memberList == null ? 0 : memberList.size())
					+ " isGetAllMember:" + isGetAllMember)
					: "";
		} else {
			printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");
		}
		// True when the layout changed or the members fit the screens, e.g. 2 members on 2
		// screens; with a null message only isChangedLayout counts.
		List<RLayoutRectOptions> rects = compareBindLayout(
				isChangedLayout || (memberList != null && memberList.size() <= screenNum), modeid, bindRects,
				curBindMainScreen);
		mLogStr = this.isDebug
				? printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》： mShareRectId:" + mShareRectId
				+ " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId
				+ " mLocalRectId:" + mLocalRectId)
				: "";
		layoutOptions.setRects(rects);
		setRectIdForRLayoutOptions(layoutOptions);
		// The page is recorded only after a full bind; the early returns above leave the previous
		// page in place.
		mAutoModeCurPage = currentPage;
		return layoutOptions;
	}

	/**
	 * 级联模式下绑定单个终端
	 * @param msg
	 */
	private void bindCasLayout1(HandlerMsg msg) {
		if (msg == null) {
			log.E("bindCasLayout1():handlerMsg_cas is null,return.");
			return;
		}
		int termid = msg.getMsgInt1();
		int videoid = msg.getMsgInt2();
		String nickname = msg.getStr1();
		RLayouts layouts = (RLayouts) msg.getObject1();
		if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
			log.E("bindCasLayout1():layouts:" + layouts.toString());
			// Only the first layout is bound; any further layouts are ignored here.
			RLayout layout = (RLayout) layouts.getLayouts().get(0);
			if (layout == null) {
				log.E("bindCasLayout1():layout is null,return.");
				return;
			}
			int layoutstyle = layout.getLayoutstyle();
			RLayoutOptions layoutOptions = new RLayoutOptions();
			ArrayList<Integer> localRectIds = new ArrayList<>();
			layoutOptions.setModeid(layout.getModeid());
			layoutOptions.setLayoutstyle(layoutstyle);
			layoutOptions.setToSet("1");
			layoutOptions.setLocal_rectids(localRectIds);
			layoutOptions.setLock_rectid(-1);
			layoutOptions.setShare_rectid(-1);
			layoutOptions.setSpeaker_rectid(-1);
			RLayoutRectOptions rectOptions = new RLayoutRectOptions();
			rectOptions.setRectoption(3);
			rectOptions.setRectid(0);
			rectOptions.setSizeLevel(rectOptions.getSizeLevel());
			rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
			rectOptions.setIsR(0);
			rectOptions.setContenttype(0);
			rectOptions.setNickname(nickname);
			rectOptions.setAudio_option(2);
			rectOptions.setVideo_option(2);
			rectOptions.setTermid(termid);
			rectOptions.setVideoid(videoid);
			setRectId(rectOptions);
			ArrayList<RLayoutRectOptions> rects = new ArrayList<>();
			rects.add(rectOptions);
			layoutOptions.setRects(rects);
			ArrayList<RLayoutOptions> bindLayouts = new ArrayList<>();
			bindLayouts.add(layoutOptions);
			List<RLayoutOptions> newLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayouts);
			// Both deep copies must be taken before mCurBindLayouts is replaced below, so
			// closeRects compares the old binding with the new one without sharing objects with
			// the stored state.
			List<RLayoutOptions> curLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
			List<RLayoutRectOptions> closedRects = closeRects("bindCasLayout1", curLayoutsCopy, newLayoutsCopy);
			mCurLayouts = layouts;
			mCurBindLayouts = bindLayouts;
			notifyUpdateBindLayout("bindCasLayout1", 0, bindLayouts, closedRects,
					closeRects1("bindCasLayout1", curLayoutsCopy, bindLayouts));
			printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
			// Runs after mCurLayouts and mCurBindLayouts hold the new binding.
			changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, null);
			return;
		}
		log.E("bindCasLayout1():layouts is null,return.");
	}

	/**
	 * 级联模式下按成员绑定布局
	 * @param msg
	 */
	private void bindCasLayoutMember(HandlerMsg msg) {
		if (msg == null) {
			log.E("bindCasLayout1():handlerMsg_cas is null,return.");
			return;
		}
		List casMembers = (List) msg.getObject2();
		boolean msgBoolean1 = msg.getMsgBoolean1();
		// Members are deep copied, so the bound options never share objects with the message.
		List<CasMemberInfo> members = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMembers);
		RLayouts layouts = (RLayouts) msg.getObject1();
		int screenNum = msg.getMsgInt1();
		if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
			log.E("bindCasLayout1():layouts:" + layouts.toString());
			ArrayList<RLayoutOptions> bindLayouts = new ArrayList<>();
			// With zero or more than two members no branch runs, and the empty bindLayouts is
			// still stored and notified.
			if (members.size() == 1) {
				bindLayouts.add(getCasBindOptions((RLayout) layouts.getLayouts().get(0), members.get(0)));
				// A single member is also bound to the second layout, but only on two screens when
				// that layout exists.
				if (screenNum == 2 && layouts.getLayouts().size() > 1) {
					bindLayouts.add(getCasBindOptions((RLayout) layouts.getLayouts().get(1), members.get(0)));
				}
			} else if (members.size() == 2) {
				if (layouts.getLayouts().size() == 2) {
					// 两个布局时交叉绑定
					bindLayouts.add(getCasBindOptions((RLayout) layouts.getLayouts().get(0), members.get(1)));
					bindLayouts.add(getCasBindOptions((RLayout) layouts.getLayouts().get(1), members.get(0)));
				} else {
					// With fewer or more than two layouts, both members go into the first layout.
					bindLayouts.add(getCasBindOptions((RLayout) layouts.getLayouts().get(0), members.get(0), members.get(1)));
				}
			}
			List<RLayoutOptions> newLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayouts);
			List<RLayoutOptions> curLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
			List<RLayoutRectOptions> closedRects = closeRects("bindCasLayout1", curLayoutsCopy, newLayoutsCopy);
			mCurLayouts = layouts;
			mCurBindLayouts = bindLayouts;
			// The 22125 code is passed only when msgBoolean1 is false and there is exactly one
			// member; every other case passes 0.
			notifyUpdateBindLayout("bindCasLayout1", !msgBoolean1 && members.size() == 1 ? 22125 : 0, bindLayouts,
					closedRects, closeRects1("bindCasLayout1", curLayoutsCopy, mCurBindLayouts));
			printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
			changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, null);
			return;
		}
		log.E("bindCasLayout1():layouts is null,return.");
	}

	/**
	 * 主席模式布局绑定
	 * @param tag
	 * @param isChangedLayout
	 * @param screenNum
	 * @param layout
	 * @param rectOptions
	 * @param curBindMainScreen
	 * @param layoutInfoLists
	 * @param memberList
	 * @return
	 */
	private RLayoutOptions bindChairModeLayout(String tag, boolean isChangedLayout, int screenNum, RLayout layout,
											   RLayoutRectOptions rectOptions, RLayoutOptions curBindMainScreen,
											   List<SRLayoutInfo> layoutInfoLists, List<MemberInfo> memberList) {
		writeLogToFile(StringHelper.newBuilder("bindChairModeLayout(): 主席模式布局绑定 tag:", tag,
				"  layoutInfoLists:").append(layoutInfoLists == null ? " is null !!!" : layoutInfoLists.toString()).toString());
		RLayoutOptions layoutOptions = bindChairModeLayout1(screenNum, layout, rectOptions, layoutInfoLists, memberList,
				curBindMainScreen);
		// A null result returns before any state is touched.
		if (layoutOptions == null) {
			log.E("bindChairModeLayout(): 主席模式布局 》》》layoutOptions is null !!!");
			return null;
		}
		mLogStr = isDebug
				? printDebugLog("bindChairModeLayout(): 主席模式布局 》》》curBindMainScreen："
				+ (curBindMainScreen != null ? curBindMainScreen.toString() : ""))
				: "";
		mLogStr = isDebug
				? printDebugLog(d_2.e(layoutOptions, new StringBuilder("bindChairModeLayout(): 主席模式布局 》》》layoutOptions：")))
				: "";
		List<RLayoutRectOptions> rects = layoutOptions.getRects();
		int modeid = layoutOptions.getModeid();
		// Same rule as in auto mode: && binds tighter than ||, so this is isChangedLayout ||
		// (members not above screenNum).
		List<RLayoutRectOptions> comparedRects = compareBindLayout(
				isChangedLayout || memberList != null && memberList.size() <= screenNum, modeid, rects,
				curBindMainScreen);
		mLogStr = isDebug
				? printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》： mShareRectId:" + mShareRectId
				+ " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId
				+ " mLocalRectId:" + mLocalRectId)
				: "";
		// Order matters here: null rects are checked against the layout, then rect ids are changed
		// for the mode, then the list is set before setRectIdForRLayoutOptions runs on it.
		List<RLayoutRectOptions> checkedRects = checkedNullRect(comparedRects, layout);
		changedBindLayoutsRectId(checkedRects, modeid);
		layoutOptions.setRects(checkedRects);
		setRectIdForRLayoutOptions(layoutOptions);
		mLogStr = isDebug
				? printDebugLog(d_2.e(layoutOptions, new StringBuilder("bindChairModeLayout(): 主席模式布局绑定完成 》》》：")))
				: "";
		return layoutOptions;
	}
}
