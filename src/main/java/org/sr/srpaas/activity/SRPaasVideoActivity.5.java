package org.sr.srpaas.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.srpaas.rtcvideo.business.util.rom.MiuiUtils;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.Observer;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.SRPaasTimeSpUtil;
import org.sr.srpaas.util.ScreenShareUtils;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.ScrollTextView;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.dialog.UvcPtzPopWindowUtil;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubShareConfigure;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
		OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
	public static final String TAG;
	private static MeetHandler mHandler;
	private static SRLog log;
	private LinearLayout btnBackSpeaker;
	private TextView confIdTv;
	private TextView confNameTv;
	private TextView landConfIdTv;
	private TextView landConfNameTv;
	private RelativeLayout landMeetWaiting;
	private RelativeLayout landReconnectLayout;
	private ImageButton mBtnApplySpeak;
	private VideoControlScene mControlVideoScene;
	private FootFrameLayout mFootLayout;
	private HeadFrameLayout mHeadLayout;
	private ImageView mImgFloatView;
	private RTerSubtitleBean mRTerSubtitleBean;
	private int mScreenH;
	private int mScreenW;
	private ScrollLayout mScrollLayout;
	private LinearLayout mSrpaasShareTimeLayout;
	private boolean mSubtitleStart;
	private RelativeLayout meetLoading;
	private LinearLayout meetStateLayout;
	private RelativeLayout meetWaiting;
	private MoreSetupPopupWindow moreSetupDialog;
	private RelativeLayout portMeetWaiting;
	private RelativeLayout portReconnectLayout;
	private RelativeLayout reconnectLayout;
	private ShareMeetingPopupWindow shareDialog;
	private TextView toastTxt;
	private ScrollTextView tvSubtitle;
	private int msgPosition;
	private boolean isShowMicToast;

	/**
	 * Brings the meeting screen forward when a share request arrives while in the background.
	 * Nothing happens when BaseConfiguration.isCheckBack is set, or on a device that is both 3288
	 * and 3c.
	 */
	private void requestBackFront(int leavingRequestUserId) {
		if (!BaseConfiguration.isCheckBack) {
			if (!(PlatFormTypeUtil.is3288() && PlatFormTypeUtil.is3c())) {
				log.E("SRVideoActivity..后台收到申请....返回前台....");
				if (!PlatFormTypeUtil.isRedMi6Pro()) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
						// On MIUI from Android P on, background starts need their own permission.
						// Without it the pending share request is refused at once. On other ROMs
						// it is refused only when the floating-window permission is missing. In
						// both cases the activity is still brought to front below.
						boolean hasPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);

						if (RomUtils.checkIsMiuiRom() && !hasPermission) {
							writeToFile("SRVideoActivity..后台收到申请....小米系列手机:如果在无权限情况下，默认拒绝共享申请");

							SRVideoPresenter.getInstance().rspUserShareApply(leavingRequestUserId, false);
						} else {
							if (!FloatWindowManager.getInstance().checkPermission(this)) {
								SRVideoPresenter.getInstance().rspUserShareApply(leavingRequestUserId, false);
							}

						}
					}
				}
				// 返回前台
				Intent mIntent = new Intent(getApplicationContext(), SRPaasVideoActivity.class);
				mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				mIntent.setAction(Intent.ACTION_MAIN);
				// NEW_TASK is required because the start goes through the application context, not
				// an activity. REORDER_TO_FRONT moves the running instance forward instead of
				// stacking a second one.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				getApplicationContext().startActivity(mIntent);
			}
		}
	}

	private void requestScreenShare() {
		boolean isSupport = ScreenShareUtils.isSupport(this);
		if (isSupport) {
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
					if (!Settings.canDrawOverlays(this)) {
						log.E("ScreenCaptureService.....【悬浮窗】...无悬浮窗权限");
						// From Android S on, the overlay permission is requested first and sharing
						// does not start here. The result arrives under request code 2038.
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivityForResult(intent, 2038);
					} else {
						startShare(RConstants.eRScreenType.Share_DeskTop);
					}
				} else {
					startShare(RConstants.eRScreenType.Share_DeskTop);
				}
			} catch (Exception e) {
				Toast.makeText(EnContext.get(), getResources().getString(R.string.srpaas_no_support_share), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setCurrentWaitState(int visible) {
		try {
			ViewUtils.setVisibility(meetWaiting, visible);
			setWaitLayoutLandOrPort();
			if (visible == View.GONE) {
				EndOrLeaveMeetingDialogUtil.getInstance().closeWaitingDialog(false);
			} else {
				// Showing the waiting layout clears the page layout list and fills the room name
				// and id in both orientations. The landscape views may be absent. It also resets
				// the stored start time.
				mScrollLayout.setPageLayoutList(null);
				RRoomInfo netInfo = SRVideoPresenter.getInstance().getRoomInfo();
				log.E("获取当前会议信息： " + GsonUtil.gsonString(netInfo));
				if (netInfo != null) {
					confNameTv.setText(netInfo.getRoomName());
					confIdTv.setText(getResources().getString(R.string.srpaas_current_confid) + netInfo.getRoomId());
					if (landConfNameTv != null) {
						landConfNameTv.setText(netInfo.getRoomName());
					}
					if (landConfIdTv != null) {
						landConfIdTv.setText(getResources().getString(R.string.srpaas_current_confid) + netInfo.getRoomId());
					}
				}
				SRPaasTimeSpUtil.getInstance().initStartTime();
			}
		} catch (Exception e) {
			log.E("横竖屏切换显示问题： " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void setMicToast() {
		if (mHandler != null) {
			// Blocks the mic toast for 1000 ms after this call. If mHandler is null, the flag
			// stays unchanged.
			isShowMicToast = false;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isShowMicToast = true;
				}
			}, 1000);
		}
	}

	private void setTvControlVisibility() {
		try {
			if (!ViewUtils.isVisibility(meetLoading) && !ViewUtils.isVisibility(meetWaiting)) {
				if (InMeetingUtil.isInMeeting()) {
					// Only a foot layout that is present and hidden can lead to 22032915. A
					// visible or null foot layout always sends 22032916. An open share or
					// more-setup popup also forces 22032916.
					if (this.mFootLayout != null && this.mFootLayout.getVisibility() != View.VISIBLE) {
						if (!DialogUtil.popUpIsShow(shareDialog) && !DialogUtil.popUpIsShow(moreSetupDialog)) {
							if (SRVideoPresenter.getInstance().isLabeling()) {
								mHandler.sendEmptyMessage(22032916);
							} else {
								mHandler.sendEmptyMessage(22032915);
							}
						} else {
							mHandler.sendEmptyMessage(22032916);
						}
						return;
					}
					mHandler.sendEmptyMessage(22032916);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void setMobileControlVisibility(MotionEvent event) {
		try {
			log.E("setMobileControlVisibility:  " + (event == null) + "     " + ViewUtils.isVisibility(meetLoading) + "   " + ViewUtils.isVisibility(meetWaiting) + "    " + (!InMeetingUtil.isInMeeting()));
			if (event != null && !ViewUtils.isVisibility(meetLoading) && !ViewUtils.isVisibility(meetWaiting)) {
				if (InMeetingUtil.isInMeeting()) {
					if (mControlVideoScene != null) {
						boolean isOut1 = mControlVideoScene.getCurrentHeadFocusable(event);
						boolean isOut2 = mControlVideoScene.getCurrentFootFocusable(event);
						// Runs only when neither getCurrentHeadFocusable nor
						// getCurrentFootFocusable returns true for this event.
						if (!isOut1 && !isOut2) {
							if (ShareUtils.isOwnShare()) {
								// When sharing one's own non-screen content, bar visibility is
								// ignored and only labeling picks the message.
								if (!ShareUtils.isScreenShare()) {
									if (SRVideoPresenter.getInstance().isLabeling()) {
										mHandler.sendEmptyMessage(22032916);
									} else {
										mHandler.sendEmptyMessage(22032915);
									}
								} else if (SRVideoPresenter.getInstance().isLabeling()) {
									mHandler.sendEmptyMessage(22032916);
								} else if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) {
									mHandler.sendEmptyMessage(22032916);
								} else {
									mHandler.sendEmptyMessage(22032915);
								}
							} else if (ShareUtils.isOtherShare()) {
								if (SRVideoPresenter.getInstance().isLabeling()) {
									mHandler.sendEmptyMessage(22032916);
								} else if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) {
									mHandler.sendEmptyMessage(22032916);
								} else {
									mHandler.sendEmptyMessage(22032915);
								}
							} else {
								int shareUserId = SRVideoPresenter.getInstance().getShareUserId();
								// Applies only when someone else (a positive id other than the
								// current user) holds the share and labeling is on.
								if (SRVideoPresenter.getInstance().getShareUserId() > 0 && SRVideoPresenter.getInstance().getCurrentUserId() != shareUserId && SRVideoPresenter.getInstance().isLabeling()) {
									mHandler.sendEmptyMessage(22032916);
								} else if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) {
									mHandler.sendEmptyMessage(22032916);
								} else {
									mHandler.sendEmptyMessage(22032915);
								}
							}
						} else if (CommonUtils.isPad() && isHaveFootDialog()) {
							HideOrShowMenuLayout("0000",false,mFootLayout,mHeadLayout);
						} else if (CommonUtils.isPad() && isHaveDialog() && !PlatFormTypeUtil.isBox()) {
							mHandler.sendEmptyMessage(22032916);
						} else {
							if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) {
								mHandler.sendEmptyMessage(22032916);
							} else {
								mHandler.sendEmptyMessage(22032915);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			StringUtil.Exceptionex(TAG, "....setMobileControlVisibility...Exception...", e);
		}
	}

	private void setCurrentReconnectState(int visible) {
		try {
			// On a box the PTZ control is dismissed before the reconnect layout appears, so it
			// does not stay over it.
			if (PlatFormTypeUtil.isBox() && visible == View.VISIBLE) {
				UvcPtzPopWindowUtil.getInstance().dismissPtzControl();
			}
			ViewUtils.setVisibility(reconnectLayout, visible);
			if (PlatFormTypeUtil.isBox()) {
				if(ScreenManage.getInstance().getAuxiliaryScreenDisplay() !=null){
					ScreenManage.getInstance().getAuxiliaryScreenDisplay().reconnectLayout(visible);
				}
				if(ScreenManage.getInstance().getSRVideoSplitScreen() !=null){
					ScreenManage.getInstance().getSRVideoSplitScreen().reconnectLayout(visible);
				}
			}
			setReconnectLayoutLandOrPort();
			if (visible == View.GONE) {
				PubShareConfigure.isReconnecting = false;
			} else {
				// Showing the reconnect layout also hides the waiting layout, so the two never
				// appear together.
				PubShareConfigure.isReconnecting = true;
				setCurrentWaitState(View.GONE);
			}
			// The subtitle position is updated before visibility is decided, whichever branch
			// returns below.
			updateSubtitleLocation(mSubtitleStart);
			if
			(SRVideoPresenter.getInstance().isAudience()) {
				ViewUtils.setVisibility(tvSubtitle, View.GONE);
				return;
			}
			if (visible== View.VISIBLE){
				ViewUtils.setVisibility(tvSubtitle, View.GONE);
				return;
			}
			// The subtitle reappears only when reconnecting ended, the viewer is not an audience
			// member and a subtitle was started.
			if (tvSubtitle != null && mSubtitleStart) {
				ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setFloatButtonVisibility(boolean isShowFloat) {
		if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
			ViewUtils.setVisibility(mImgFloatView, View.GONE);
		} else {
			ViewUtils.setVisibility(mImgFloatView, isShowFloat ? View.VISIBLE : View.GONE);
			// Pads and landscape phones use offset 10, portrait phones use 60. The offset is
			// applied even when the ball is hidden.
			if (CommonUtils.isPad()) {
				updateFloatViewLocation(10);
			} else {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// 设置浮动小球的位置
					updateFloatViewLocation(10);
				} else {
					updateFloatViewLocation(60);
				}
			}
		}
	}

	private void setVisibilitySubTitle() {
		if (InMeetingUtil.isInMeeting()) {
			// Outside a meeting the subtitle is left as it is. Inside one it shows only when a
			// subtitle bean exists and the user is not sharing, in driver mode or in the audience.
			if (!ShareUtils.isOwnShare() && !PageModeUtil.isDriverMode() && !SRVideoPresenter.getInstance().isAudience()) {
				if (mRTerSubtitleBean != null) {
					ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
				} else {
					ViewUtils.setVisibility(tvSubtitle, View.GONE);
				}
			} else {
				ViewUtils.setVisibility(tvSubtitle, View.GONE);
			}
		}
	}

	private void setApplySpeakVisiable() {
		if (!InMeetingUtil.isInMeeting()) {
			setVisibleApplyBtn(false);
			return;
		}
		int count = SRVideoPresenter.getInstance().handUpCount();
		writeToFile("setApplySpeakVisiable    mBtnApplySpeak   " + "isInmeeting: " + InMeetingUtil.isInMeeting() + "  Driver: " + PageModeUtil.isDriverMode() + "   count: " + count + "  master: " + SRVideoPresenter.getInstance().isMaster());
		if (PageModeUtil.isDriverMode()) {
			setVisibleApplyBtn(false);
		} else {
			// The button shows only while at least one hand is raised and driver mode is off. On a
			// box the control scene shows it instead of mBtnApplySpeak.
			setVisibleApplyBtn(count > 0);
		}
	}

	private void setVisibleApplyBtn(boolean isVisible) {
		if (PlatFormTypeUtil.isBox()) {
			mControlVideoScene.setVisableApplySpeak(isVisible);
			return;
		}
		ViewUtils.setVisibility(mBtnApplySpeak, isVisible ? View.VISIBLE : View.GONE);

	}

	private void resetMainTagViewPosition(boolean isTop) {
		log.E("resetMainTagViewPosition:  " + isTop + "   mSubtitleStart: " + mSubtitleStart + "   msgPosition:  " + msgPosition + " isLand: " + DisplayUtil.isLandScape(EnContext.get()));
		log.E("resetMainTagViewPosition: mScreenH: " + mScreenH + "   mScreenW: " + mScreenW);
		// isTop pushes the views below the status bar. For example, a 72 px status bar and a 6 px
		// srpaas_dp_2 put the share time layout at 78 px.
		if (isTop) {
			ViewUtils.setTitleMarginTop(meetStateLayout, ScreenUtils.getStatusBarHeight(this));
			ViewUtils.setTitleMarginTop(mSrpaasShareTimeLayout, ScreenUtils.getStatusBarHeight(this) + getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_2));

			ViewUtils.setTitleMarginTop(toastTxt, ScreenUtils.getStatusBarHeight(this));
			// With subtitles at msgPosition 1 the back-to-speaker button drops to srpaas_dp_45,
			// otherwise srpaas_dp_7. In landscape the status bar height is left out.
			if (mSubtitleStart && msgPosition == 1) {
				if (DisplayUtil.isLandScape(EnContext.get())) {
					ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_45));
				} else {
					ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_45));
				}
			} else if (DisplayUtil.isLandScape(EnContext.get())) {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
			} else {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
			}
		} else {
			ViewUtils.setTitleMarginTop(meetStateLayout, 0);
			ViewUtils.setTitleMarginTop(mSrpaasShareTimeLayout, getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_2));
			ViewUtils.setTitleMarginTop(toastTxt, 0);

			if (mSubtitleStart && msgPosition == 1) {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_45));
			} else {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
			}
		}
	}

	private void setBoxStatusVisible(int type, boolean visible) {
		if (mControlVideoScene == null) {
			return;
		}
		// A null control scene or a non-box platform ignores every type, and unknown types are
		// ignored too.
		if (PlatFormTypeUtil.isBox()) {
			switch (type) {
				case 20221316:
					mControlVideoScene.setVisableUnLockConf(visible);
					break;
				case 20221317:
					mControlVideoScene.setVisableMeetRecord(visible);
					break;
				case 20221318:
					mControlVideoScene.setVisableMeetOnlive(visible);
					break;
			}
		}
	}

	/**
	 * Exactly one of the landscape or portrait waiting layouts is visible, matching the current
	 * orientation.
	 */
	private void setWaitLayoutLandOrPort() {
		if (DisplayUtil.isLandScape(EnContext.get())) {
			ViewUtils.setVisibility(landMeetWaiting, View.VISIBLE);
			ViewUtils.setVisibility(portMeetWaiting, View.GONE);
		} else {
			ViewUtils.setVisibility(portMeetWaiting, View.VISIBLE);
			ViewUtils.setVisibility(landMeetWaiting, View.GONE);
		}
	}

	private void setReconnectLayoutLandOrPort() {
		if (DisplayUtil.isLandScape(EnContext.get())) {
			ViewUtils.setVisibility(landReconnectLayout, View.VISIBLE);
			ViewUtils.setVisibility(portReconnectLayout, View.GONE);
		} else {
			ViewUtils.setVisibility(portReconnectLayout, View.VISIBLE);
			ViewUtils.setVisibility(landReconnectLayout, View.GONE);
		}
	}
}
