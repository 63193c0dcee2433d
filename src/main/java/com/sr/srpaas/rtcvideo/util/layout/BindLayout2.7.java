package com.sr.srpaas.rtcvideo.util.layout;

import app.task.TaskHelpers;
import android.os.Handler;

import androidx.appcompat.widget.b_2;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Builds per-screen binding options from a LayoutMessage and compares them with the cached
 * binding. It notifies only when the binding differs, and keeps state between calls: cached
 * layouts, focus id, polling and auto-mode pages.
 */
public class BindLayout2
{
	SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

	private boolean isDebug = false;
	private MemberInfo mSpeakInfo, mLocalInfo;// 当前发言者,当前自己的信息

	private int mPollingCurPage = 0;//当前页
	private int mPrePollingCurPage = 0;//上次页码
	/**
	 * -1 means no auto-mode page is recorded; it is set back to -1 whenever the main-screen layout
	 * mode changes.
	 */
	private int mAutoModeCurPage = -1;

	private boolean isChangeAutoLayoutPage2 = false;//改变自动布局的页数类型

	//用于轮训布局获取上个布局数据
	private RLayouts mPreLayouts = null;
	private List<RLayoutOptions> mCurBindLayouts = null;
	private RLayouts mCurLayouts = null;

	private String mLogStr = "";

	private int mScreenSize = 0;//屏数
	private List<SRLayoutInfo> mCurSRLayuotList = null;//主席发的主辅屏布局数据

	/**
	 * These four rect ids use -1 for "no rect" and are reset to -1 each time a two-screen
	 * auxiliary binding starts.
	 */
	private int mLocalRectId = -1;// 本地画面
	private int mLockRectId = -1;// 焦点画面
	private int mShareRectId = -1;// 共享画面
	private int mSpeakingRectId = -1;// 发言者画面

	private boolean isChairmanMode = false;

	private int mFocusTermID = -1; //焦点人员id
	private boolean isAutoLayout = false;

	private Handler mWorkHandler;

	private boolean isSpeakDelay = false;
	private boolean isRollCallOneRect = true;

	//设置主屏，辅屏布局的userid、tername等
	private void bindingLayoutData(String tag, boolean isRollCall, boolean isSpeaking, MemberInfo memberInfo, LayoutMessage message)
	{
		// The auxiliary screen (10002) is bound before the main screen (10001) because the
		// main-screen chairman binding receives the first auxiliary rect. Any early return skips
		// both the notification and changedLayoutMessage_forFinishBind.
		writeLogToFile(TaskHelpers.concat("bindingLayoutData():通知更新 开始绑定 tag:", tag));
		if (message == null) {
			log.E("bindingLayoutData():*********layoutMessage is null， so return");
			return;
		}
		// mLogStr keeps only the last debug line and is always "" when isDebug is false.
		mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():*********memberInfo：" + (memberInfo == null ? "is null !!!" : memberInfo.toString()));
		mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():*********" + message.toString());

		List<MemberInfo> list = message.getAllMemberList();//房间成员
		List<RLayoutOptions> curBindRectsList = message.getLayoutBindList();//当前布局新缓存的值
		RLayouts curLayouts = message.getCurRLayout();// 当前布局
		RLayouts changeLayouts = message.getChangeRLayout();

		boolean curChairManMoode = message.isChairmanMode();
		boolean changeChairManMode = message.isCurChairmanMode();
		// True only when the message's two chairman-mode flags disagree.
		boolean isCurChairmanMode = curChairManMoode != changeChairManMode;

		List<SRLayoutInfo> layoutInfoList = message.getSRLayoutInfoList();
		//deep copy
		List<SRLayoutInfo> layoutInfoList_forFinish = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);

		writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + isRollCall + " isSpeaking:" + isSpeaking
				+ " isChairmanMode:" + curChairManMoode + " isCurChairmanMode:" + changeChairManMode + " memberInfo:"
				+ (memberInfo == null ? " is null !!!" : memberInfo.toString()));
		writeLogToFile(TaskHelpers.concatToBuilder("bindingLayoutData():通知更新 开始绑定 tag:", tag, " changeLayouts:")
				.append(changeLayouts == null ? " is null !!! " : (Object) changeLayouts).toString());
		writeLogToFile(TaskHelpers.concatToBuilder("bindingLayoutData():通知更新 开始绑定 tag:", tag, " layoutInfoList：")
				.append(layoutInfoList != null ? layoutInfoList.toString() : " is null !!!").toString());
		if (curChairManMoode) {
			log.E("bindingLayoutData():主席模式: 布局绑定终端");
		}
		else {
			log.E("bindingLayoutData():自由模式: 布局绑定终端");
			// In free mode the stored chairman layout list is dropped so it cannot carry into
			// later bindings.
			if (mCurSRLayuotList != null) {
				mCurSRLayuotList.clear();
				mCurSRLayuotList = null;
			}
		}
		// The mode is recorded before the null checks below, so it is kept even when the call
		// returns early.
		isChairmanMode = curChairManMoode;

		if (changeLayouts == null) {
			log.E("bindingLayoutData():changeLayouts is null,so return.");
			return;
		}
		List<RLayout> layoutList = changeLayouts.getLayouts();
		if (layoutList == null || layoutList.size() <= 0) {
			log.E("bindingLayoutData():layoutList is null,so return.");
			return;
		}
		List<RLayout> changeLayoutList = changeLayouts.getLayouts();
		if (changeLayoutList == null || changeLayoutList.size() <= 0) {
			log.E("bindingLayoutData():changeLayoutList is null or size <= 0,so return.");
			return;
		}
		int changeLayoutSize = changeLayoutList.size();
		// Counts every layout, including ones skipped below for having no rects.
		mScreenSize = changeLayoutSize;
		List<RLayoutOptions> changeOptionsList = new ArrayList<RLayoutOptions>();

		boolean isChangedLayout = false;
		boolean isChangedBindLayout = false;

		// A changed screen count forces both flags, so every screen is rebound and treated as
		// changed. A null curLayouts leaves them false; the main-screen "000" path covers that
		// case.
		if (curLayouts == null) {
			log.E("bindingLayoutData(): curLayouts， curLayouts is null");
		}
		else if (curLayouts.getLayouts() != null && curLayouts.getLayouts().size() != mScreenSize) {
			log.E("bindingLayoutData(): mCurLayouts， 屏幕个数发生变化");
			isChangedLayout = true;
			isChangedBindLayout = true;
		}

		RLayout changeLayout_2 = null;
		RLayout changeLayout_1 = null;
		// Layouts with no rects leave their slot null; if two layouts share a mode id, the later
		// one wins.
		for (int i = 0; i < changeLayoutList.size(); i++) { //从布局里获得 辅屏or主屏
			RLayout changeLayout = changeLayoutList.get(i);
			if (changeLayout != null) {
				List<RLayoutRect> layoutRectList = changeLayout.getRects();
				if (layoutRectList != null && layoutRectList.size() > 0) {
					if (changeLayout.getModeid() == 10002) {
						changeLayout_2 = changeLayout;
					}
					else if (changeLayout.getModeid() == 10001) {
						changeLayout_1 = changeLayout;
					}
				}
				else {
					log.E("bindingLayoutData():layoutRectList is null or size <= 0,so return.");
				}
			}
		}

		// The copy keeps comparisons from touching the message's cached list. As above, the last
		// entry per mode id wins.
		List<RLayoutOptions> bindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRectsList);
		RLayoutOptions optio2 = null, optio1 = null;
		if (bindLayouts != null && bindLayouts.size() > 0) {
			for (int k = 0; k < bindLayouts.size(); k++) {
				RLayoutOptions bOptions = bindLayouts.get(k);
				if (bOptions != null) {
					if (bOptions.getModeid() == 10002) {
						optio2 = bOptions;
					}
					else if (bOptions.getModeid() == 10001) {
						optio1 = bOptions;
					}
				}
			}
		}

		RLayoutRectOptions auxiliaryRect;
		RLayoutOptions changeLayoutOptions;
		//双屏：辅屏
		if (changeLayoutSize == 2 && changeLayout_2 != null && changeLayout_2.getModeid() == 10002) {
			mLocalRectId = -1;
			mLockRectId = -1;
			mShareRectId = -1;
			mSpeakingRectId = -1;
			changeLayout_2.getLayoutMode();
			changeLayout_2.getLayoutstyle();

			changeLayoutOptions = new RLayoutOptions();
			List<Integer> localList = new ArrayList<Integer>();
			changeLayoutOptions.setModeid(10002); //设置辅屏模式
			changeLayoutOptions.setLayoutstyle(changeLayout_2.getLayoutstyle());
			changeLayoutOptions.setToSet("1");
			changeLayoutOptions.setLocal_rectids(localList);
			changeLayoutOptions.setLock_rectid(-1); //焦点画面
			changeLayoutOptions.setShare_rectid(-1); //共享画面
			changeLayoutOptions.setSpeaker_rectid(-1); //发言画面

			List<RLayoutRectOptions> rectOptionsList = new ArrayList<RLayoutRectOptions>();
			// A roll call puts the one member into rect 0. Later checks overwrite the type, so the
			// priority is LOCAL over SPEAKER over FOCUS over TERM. Lock and speaker rect ids stay
			// set even when overridden: a speaking self member gets the LOCAL type but
			// speaker_rectid 0.
			if (isRollCall) { //点名
				if (changeLayout_2.getModeid() == 10002) { //辅屏
					changeLayoutOptions = new RLayoutOptions();
					changeLayoutOptions.setModeid(10002);
					changeLayoutOptions.setLayoutstyle(changeLayout_2.getLayoutstyle());
					changeLayoutOptions.setToSet("1");
					changeLayoutOptions.setLocal_rectids(localList);
					changeLayoutOptions.setLock_rectid(-1);
					changeLayoutOptions.setShare_rectid(-1);
					changeLayoutOptions.setSpeaker_rectid(-1);

					RLayoutRectOptions options = new RLayoutRectOptions(); //初始化rectOptions
					options.setRectoption(3);
					options.setRectid(0);
					options.setIsR(0);
					if (memberInfo != null) {
						int value = BindLayoutUtil2.RectType.TERM.getType();
						if (memberInfo.getUserId() == mFocusTermID) {
							changeLayoutOptions.setLock_rectid(0);
							value = BindLayoutUtil2.RectType.FOCUS.getType();
						}
						if (memberInfo.isSpeaking() || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())) {
							value = BindLayoutUtil2.RectType.SPEAKER.getType();
							changeLayoutOptions.setSpeaker_rectid(0);
						}
						if (memberInfo.isSelf()) {
							localList.clear();
							localList.add(Integer.valueOf(0));
							value = BindLayoutUtil2.RectType.LOCAL.getType();
						}
						setPanelToTerm(10002, options, value, memberInfo);
					}
					rectOptionsList.add(options);
					changeLayoutOptions.setRects(rectOptionsList);

					if (optio2 != null) {
						mLogStr = !isDebug ? "" : printDebugLog(d_2.e(optio2,
								new StringBuilder("bindingLayoutData(点名):双屏-辅屏：curBind_AuxiliaryScreen:")));
					}
					mLogStr = !isDebug ? "" : printDebugLog(d_2.e(changeLayoutOptions,
							new StringBuilder("bindingLayoutData(点名):双屏-辅屏：changeLayoutOptions:")));
					if (isChangedForBindLayout(optio2, changeLayoutOptions)) {
						printDebugLog("bindingLayoutData(点名):双屏-辅屏：绑定窗口终端，检测选流：窗口数据有变更");
						isChangedBindLayout = true;
					}
				}
			}
			else if (!curChairManMoode) {
				// With the same split count the terminals are rebound and compared. With a changed
				// split count nothing is bound here and the options go out with an empty rect
				// list.
				if (curBindRectsList != null && curBindRectsList.size() > 0) {
					printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is not null");
					if (optio2 != null) {
						if (optio2.getLayoutstyle() == changeLayout_2.getLayoutstyle()) { //分屏数
							printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 未 变更");
							rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
									changeLayout_2, message, null, null);
							setRectIdForRLayoutOptions(changeLayoutOptions);
							changeLayoutOptions.setRects(rectOptionsList);
							if (isChangedForBindLayout(optio2, changeLayoutOptions)) {
								printDebugLog("bindingLayoutData():双屏-辅屏 绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
								isChangedBindLayout = true;
							}
						}
						else {
							printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 变更为：" + changeLayout_2.getLayoutstyle());
						}
					}
					else {
						// No earlier auxiliary binding exists, so the new one always counts as
						// changed.
						printDebugLog("bindingLayoutData():双屏-辅屏 ,直接绑定 布局");
						rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
								changeLayout_2, message, null, null);
						setRectIdForRLayoutOptions(changeLayoutOptions); //终端绑定到布局，并置rect状态
						changeLayoutOptions.setRects(rectOptionsList);
						isChangedBindLayout = true;
					}
				}
				else {
					printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is null,直接绑定 布局");
					rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
							changeLayout_2, message, null, null);
					setRectIdForRLayoutOptions(changeLayoutOptions);
					changeLayoutOptions.setRects(rectOptionsList);
					isChangedBindLayout = true;
				}
			}
			else {//主席模式: 辅屏
				printDebugLog("bindingLayoutData(): 主席模式辅屏 ");
				if (layoutInfoList != null && layoutInfoList.size() > 0) {
					SRLayoutInfo layoutInf = layoutInfoList.get(0);
					if (layoutInf == null) {
						printDebugLog("bindingLayoutData():: 主席模式辅屏:srLayoutInfo is null ");
					}
					else {
						ArrayList<SRPaneInfo> panes = layoutInf.getPanes();
						if (panes == null || panes.size() <= 0) {
							printDebugLog("bindingLayoutData():: 主席模式辅屏:panes is null ");
							// A fixed split with no panes gets one empty placeholder pane per
							// main-screen split. A layoutstyle of 4 adds panes with index 0 to 3,
							// optype 3 and tersuid 0.
							if (layoutInf.getLayoutmode().getValue() == 0) //固定分屏
							{
								int layoutStyle = changeLayout_1.getLayoutstyle();
								for (int index = 0; index < layoutStyle; index++) {
									SRPaneInfo paneInfo = new SRPaneInfo();
									paneInfo.setOptype(3);
									paneInfo.setContenttype(0);
									paneInfo.setTersuid(0);
									paneInfo.setPaneindex(index);
									paneInfo.setTername("");
									panes.add(paneInfo);
								}
								mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():: 主席模式辅屏:panes : " + panes.toString());
							}
						}
						// 3 shows local, 2 the speaker, 1 the focus and 0 sharing; any other value
						// leaves the auxiliary rect list empty.
						int auxiliaryScreenBindFlag = getAuxiliaryBindFlag(panes);
						printDebugLog(TaskHelpers.concatInt(auxiliaryScreenBindFlag, "bindingLayoutData(): 辅屏主席模式辅屏 显示..auxiliaryScreenBindFlag："));
						RLayoutRectOptions options = new RLayoutRectOptions(); //初始化rectOptions
						options.setRectid(0);
						options.setIsR(0);
						if (auxiliaryScreenBindFlag == 3) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");
							setPanelToTerm(10002, options, BindLayoutUtil2.RectType.LOCAL.getType(),
									mLocalInfo);
							rectOptionsList.add(options);
						}
						else if (auxiliaryScreenBindFlag == 2) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..语音激励 2");
							setPanelToSpeaker(10002, options);
							rectOptionsList.add(options);
						}
						else if (auxiliaryScreenBindFlag == 1) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..焦点 1");
							setPanelToFocus(10002, options);
							rectOptionsList.add(options);
						}
						else if (auxiliaryScreenBindFlag == 0) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..共享 0 ");
							setPanelToSharing(10002, options);
							rectOptionsList.add(options);
						}
						setRectIdForRLayoutOptions(changeLayoutOptions);
					}
				}
				else {
					printDebugLog("bindingLayoutData():: 主席模式辅屏:layoutInfoList is null or size <= 0");
					// When the room has only this one member, the auxiliary screen shows the local
					// picture.
					if (list != null && list.size() == 1) {
						printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");

						RLayoutRectOptions options = new RLayoutRectOptions();
						options.setRectid(0);
						options.setIsR(0);
						setPanelToTerm(10002, options, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
						rectOptionsList.add(options);
					}
					else {
						rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
								changeLayout_2, message, null, null);
						setRectIdForRLayoutOptions(changeLayoutOptions);
						changeLayoutOptions.setRects(rectOptionsList);
					}

					setRectIdForRLayoutOptions(changeLayoutOptions);
				}

				changeLayoutOptions.setRects(rectOptionsList);
				if (isChangedForBindLayout(optio2, changeLayoutOptions)) {
					printDebugLog("bindingLayoutData():主席 双屏-辅屏 ，检测选流：窗口数据有变更");
					isChangedBindLayout = true;
				}
			}
			changeLayoutOptions.setRects(rectOptionsList);
			changeOptionsList.add(changeLayoutOptions);
			printDebugLog("bindingLayoutData():双屏-辅屏 绑定终端数据：" + changeOptionsList.toString());
			// Only the first auxiliary rect is passed on, as a copy, to the main-screen chairman
			// binding.
			if (rectOptionsList.size() > 0) {
				auxiliaryRect = BindLayoutUtil2.getInstance().deepCopyByJson(rectOptionsList.get(0));
			}
			else {
				auxiliaryRect = null;
			}
		}
		else {
			changeLayoutOptions = null;
			auxiliaryRect = null;
		}

		//点名：单屏
		if (isRollCall && (changeLayoutSize == 1 && changeLayout_1 != null
				&& changeLayout_1.getModeid() == 10001)) {
			RLayoutOptions rollCallOptions = new RLayoutOptions();
			List<Integer> localRectIds = new ArrayList<Integer>();
			rollCallOptions.setModeid(10001);
			rollCallOptions.setLayoutstyle(changeLayout_1.getLayoutstyle());
			rollCallOptions.setToSet("1");
			rollCallOptions.setLocal_rectids(localRectIds);
			rollCallOptions.setLock_rectid(-1);
			rollCallOptions.setShare_rectid(-1);
			rollCallOptions.setSpeaker_rectid(-1);

			RLayoutRectOptions rectOption = new RLayoutRectOptions();
			rectOption.setRectoption(3);
			rectOption.setRectid(0);
			rectOption.setIsR(0);
			if (memberInfo != null) {
				int setPanelType = BindLayoutUtil2.RectType.TERM.getType();
				if (memberInfo.getUserId() == mFocusTermID) {
					rollCallOptions.setLock_rectid(0);
					setPanelType = BindLayoutUtil2.RectType.FOCUS.getType();
				}
				if (memberInfo.isSpeaking() || (mSpeakInfo != null
						&& memberInfo.getUserId() == mSpeakInfo.getUserId())) {
					setPanelType = BindLayoutUtil2.RectType.SPEAKER.getType();
					rollCallOptions.setSpeaker_rectid(0); // 发言
				}
				if (memberInfo.isSelf()) {
					localRectIds.clear();
					localRectIds.add(Integer.valueOf(0));
					setPanelType = BindLayoutUtil2.RectType.LOCAL.getType();
				}
				setPanelToTerm(10001, rectOption, setPanelType, memberInfo);
			}

			List<RLayoutRectOptions> rectOptionList = new ArrayList<RLayoutRectOptions>();
			rectOptionList.add(rectOption);
			rollCallOptions.setRects(rectOptionList);

			if (optio1 != null) {
				mLogStr = !isDebug ? "" : printDebugLog(d_2.e(optio1, new StringBuilder("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:")));
			}
			mLogStr = !isDebug ? "" : printDebugLog(d_2.e(rollCallOptions, new StringBuilder("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:")));
			if (isChangedForBindLayout(optio1, rollCallOptions)) {
				printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
				isChangedBindLayout = true;
			}
			changeOptionsList.add(rollCallOptions);
			mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名绑定完成 ::tag:" + rollCallOptions);
		}
		// The main screen is bound here unless this is a single-screen roll call, which was
		// handled above.
		if (!isRollCall || (isRollCall && changeLayoutSize > 1)) {
			// A two-screen roll call with isRollCallOneRect shows the local member on the main
			// screen.
			if (isRollCall && isRollCallOneRect && (changeLayoutSize == 2 && changeLayout_1 != null
					&& changeLayout_1.getModeid() == 10001)) {
				RLayoutOptions rollDambernOptions = bindLocalMember(changeLayout_1);
				if (optio1 != null) {
					mLogStr = !isDebug ? "" : printDebugLog(d_2.e(optio1, new StringBuilder("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:")));
				}
				if (rollDambernOptions != null) {
					mLogStr = !isDebug ? "" : printDebugLog(d_2.e(rollDambernOptions, new StringBuilder("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:")));
				}
				if (isChangedForBindLayout(optio1, rollDambernOptions)) {
					printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
					isChangedBindLayout = true;
				}
				changeOptionsList.add(rollDambernOptions);
				mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名 双屏-主屏 绑定完成 ::tag:" + rollDambernOptions);
			}
			else if (changeLayoutSize == 1
					|| changeLayoutSize == 2 && changeLayout_1 != null
					&& changeLayout_1.getModeid() == 10001) {
				// Returning here discards the auxiliary result: nothing is cached or notified and
				// the finish callback does not run.
				if (changeLayout_1 == null) {
					printDebugLog("bindingLayoutData():主屏：:changeLayout is null：");
					return;
				}

				boolean isAutoLayout_ = BindLayoutUtil2.getInstance().isAutoLayout(changeLayout_1);
				boolean isFixedLayout_ = BindLayoutUtil2.getInstance().isFixedLayout(changeLayout_1);
				boolean isSpeakerLayout_ = BindLayoutUtil2.getInstance().isSpeakerLayout(changeLayout_1);

				// preLayoutStyle is only used in a log below.
				int preLayoutStyle = changeLayout_1.getLayoutstyle();
				int tempPage = changeLayout_1.getCurrentPage();
				changeLayout_1.getPage();
				isAutoLayout = isAutoLayout_;
				RLayoutOptions options;

				if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
					RLayout curLayout = curLayouts.getLayouts().get(0);
					// Same layout mode: the split counts as changed if the screen count changed or
					// the split count differs.
					if (StringUtil.isSameString(changeLayout_1.getLayoutMode(), curLayout.getLayoutMode())) {
						curLayout.getLayoutstyle();
						changeLayout_1.getLayoutstyle();
						boolean isChanged;
						if (isChangedLayout || curLayout.getLayoutstyle() != changeLayout_1.getLayoutstyle()) {
							isChanged = true;
						}
						else {
							isChanged = false;
						}
						printDebugLog(d_2.h("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更, 分屏数是否变：",
								isChanged, "  isChangedBindLayout:", isChangedBindLayout, "  curLayout.getLayoutstyle():")
								.append(curLayout.getLayoutstyle())
								.append("  changeLayout.getLayoutstyle():")
								.append(changeLayout_1.getLayoutstyle()).toString());

						// The chairman binding is tried first; a null result falls through to the
						// mode-specific binders. The string tags only label the call site.
						options = bindChairModeLayout("111", isChanged, changeLayoutSize, changeLayout_1, auxiliaryRect,
								optio1, layoutInfoList, list);
						if (options == null) {
							if (isFixedLayout_) { //保持分屏布局
								options = bindChairModeLayout("222", isChanged, changeLayoutSize, changeLayout_1,
										auxiliaryRect, optio1, layoutInfoList, list);
								if (options == null) {
									if (!isChanged) {
										printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏");
									}
									else {
										mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，切换分屏为 " + changeLayout_1.getLayoutstyle());
									}
									// Polling state is reset before a fixed-split rebind in the
									// same mode.
									resetPollingData();
									options = bindFixedModeLayout(isCurChairmanMode, isChanged,
											changeLayoutSize, changeLayout_1, message, optio1, changeLayoutOptions);
								}
							}
							else if (isSpeakerLayout_) {
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....演讲者模式,重新检测 绑定的 共享，焦点，参会人");
								// Pending message 22100 is removed before the speaker layout is
								// rebound.
								if (mWorkHandler != null) {
									mWorkHandler.removeMessages(22100);
								}
								options = bindFixedModeLayout(isCurChairmanMode, isChanged, changeLayoutSize,
										changeLayout_1, message, optio1, changeLayoutOptions);
							}
							else if (isAutoLayout_) {
								// Auto mode recomputes isChanged without isChangedLayout, so a
								// page change alone counts as a change.
								if (curLayout.getLayoutstyle() != changeLayout_1.getLayoutstyle()) {
									isChanged = true;
								}
								else if (curLayout.getCurrentPage() != changeLayout_1.getCurrentPage()) {
									isChanged = true;
								}
								else {
									isChanged = false;
								}
								if (!isChanged) {
									if (mAutoModeCurPage != tempPage) {
										printDebugLog(TaskHelpers.concatInt(tempPage, "bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏,切换页码到："));
									}
									else {
										printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏，未切换页码");
									}
								}
								else {
									mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，切换分屏为 " + changeLayout_1.getLayoutstyle());
								}
								// Returning to page 0 resets curPage0NeedSize to its -1 start
								// value.
								if (tempPage == 0) {
									curPage0NeedSize = -1;
								}
								resetPollingData();
								options = bindAutoModeLayout(isCurChairmanMode, isChanged, changeLayoutSize,
										changeLayout_1, message, optio1, changeLayoutOptions);
							}
						}
						printDebugLog("bindingLayoutData():主屏：检测选流：窗口数据有变更isChangedLayout:"
								+ isChanged + "  isChangedBindLayout:" + isChangedBindLayout);
						// The old and new bindings are compared only when neither flag is already
						// set; otherwise the binding is marked changed.
						if (!isChanged && !isChangedBindLayout) {
							if (optio1 != null) {
								mLogStr = !isDebug ? "" : printDebugLog(d_2.e(optio1, new StringBuilder("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:")));
							}
							if (options != null) {
								mLogStr = !isDebug ? "" : printDebugLog(d_2.e(options, new StringBuilder("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:")));
							}
							if (isChangedForBindLayout(optio1, options)) {
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
								isChangedBindLayout = true;
							}
						}
						else {
							isChangedBindLayout = true;
						}
					}
					else {
						//主屏切换模式
						printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更");
						// A mode change clears all auto-mode page state.
						isChangeAutoLayoutPage2 = false;
						mAutoModeCurPage = -1;
						curPage0NeedSize = -1;
						options = bindChairModeLayout("333", true, changeLayoutSize,
								changeLayout_1, auxiliaryRect, optio1, layoutInfoList, list);
						if (options == null) {
							if (isFixedLayout_) {
								mLogStr = !isDebug ? "" : printDebugLog(b_2.d(preLayoutStyle, "bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....固定 ", " 分屏，默认轮训"));
								// When an earlier layout was saved, pending message 22100 is
								// cancelled and the saved polling page is restored. The saved
								// layout is cleared after binding, so the restore happens only
								// once.
								if (mPreLayouts != null) {
									if (mWorkHandler != null) {
										mWorkHandler.removeMessages(22100);
									}
									mPollingCurPage = mPrePollingCurPage;
								}
								else {
									resetPollingData();
								}
								options = bindFixedModeLayout(isCurChairmanMode, true,
										changeLayoutSize, changeLayout_1, message, optio1, changeLayoutOptions);
								//清除mPreLayouts数据
								if (mPreLayouts != null) {
									cleanPreLayout();
								}
							}
							else if (isSpeakerLayout_) { //演讲者
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....演讲者模式");
								resetPollingData();
								options = bindFixedModeLayout(isCurChairmanMode, true,
										changeLayoutSize, changeLayout_1, message, optio1, changeLayoutOptions);
							}
							else if (isAutoLayout_) { //自动
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....自动模式");
								if (mPreLayouts != null) {
									if (mWorkHandler != null) {
										mWorkHandler.removeMessages(22100);
									}
									mPollingCurPage = mPrePollingCurPage;
								}
								else {
									resetPollingData();
								}
								options = bindAutoModeLayout(isCurChairmanMode, true,
										changeLayoutSize, changeLayout_1, message, optio1, changeLayoutOptions);
								//清除mPreLayouts数据
								if (mPreLayouts != null) {
									cleanPreLayout();
								}
							}
						}
						isChangedBindLayout = true;
					}
				}
				else {
					printDebugLog("bindingLayoutData():主屏：mCurLyout is null or mCurLayouts.getLayouts().size() <=0," +
							"绑定窗口终端，会议未设置布局");
					options = bindChairModeLayout("000", true, changeLayoutSize,
							changeLayout_1, auxiliaryRect, optio1, layoutInfoList, list);
					// Fixed-split is checked after the else-if chain, so a fixed layout overrides
					// its result. If no mode matches, options stays null and is still added.
					if (options == null) {
						if (isAutoLayout_) {
							printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....自动布局,");
							options = bindAutoModeLayout(isCurChairmanMode, true,
									changeLayoutSize, changeLayout_1, message, optio1, changeLayoutOptions);
						}
						else if (isSpeakerLayout_) {
							printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....演讲者模式,");
							options = bindFixedModeLayout(isCurChairmanMode, true, changeLayoutSize,
									changeLayout_1, message, optio1, changeLayoutOptions);
						}
						if (isFixedLayout_) {
							printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....固定分屏,");
							options = bindFixedModeLayout(isCurChairmanMode, true, changeLayoutSize,
									changeLayout_1, message, optio1, changeLayoutOptions);
						}
					}
					isChangedBindLayout = true;
				}
				changeOptionsList.add(options);
				mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():绑定完成 8888 ****** isChangedBindLayout2:" + isChangedBindLayout);
			}
		}

		// Deep copies keep closeRects and closeRects1 from altering the list that is cached and
		// notified below.
		List<RLayoutOptions> curOptions = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(changeOptionsList);
		List<RLayoutOptions> bindList1 = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRectsList);
		List<RLayoutRectOptions> closeRectList = closeRects("bindingLayout00", bindList1, curOptions); //对比rect
		List<RLayoutOptions> closeRectList1 = closeRects1("bindingLayout00", bindList1, curOptions); //对比mode
		// While a speaker change is delayed, the cached layouts are not replaced. Notification
		// happens only when the speaker is not already in the largest panel, and closeRects1 then
		// compares against the previous cached binding.
		if (!isSpeaking || !isSpeakDelay) {
			mCurLayouts = changeLayouts;
			mCurBindLayouts = changeOptionsList;
			if (isChangedBindLayout) {
				// mCurBindLayouts was just set to changeOptionsList, so this compares the old bind
				// list with the new one.
				notifyUpdateBindLayout("bindingLayoutData", 0, changeOptionsList, closeRectList, closeRects1("handleMessage", curBindRectsList, mCurBindLayouts));
			}
			else {
				writeLogToFile("bindingLayoutData():绑定完成 ****** 绑定数据未变更，不通知更新");
			}
			printDebugLog("bindingLayoutData():绑定完成 ****** end 。。end");
		}
		else {
			if (!isSpeakInLargestPanel(memberInfo, changeOptionsList, closeRectList, closeRectList1, changeLayout_1, changeLayout_2)) {
				printDebugLog("changedSpeakingTerm():调用内部 bindingLayout()");
				notifyUpdateBindLayout("bindingLayoutData", 0, changeOptionsList, closeRectList, closeRects1("handleMessage", curBindRectsList, mCurBindLayouts));
			}
		}
		// Runs on every path that reaches here, including when nothing was notified, and always
		// gets the snapshot taken on entry.
		changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, layoutInfoList_forFinish);
	}

	/**
	 * -1 is the reset value used on page 0 and on a layout-mode change.
	 */
	int curPage0NeedSize = -1;

}
