/*
 * Builds the in-meeting "more settings" popup in one of two forms, chosen by
 * PlatFormTypeUtil.isBox(): a paged GridView menu driven by string action keys, or a fixed row of
 * TV buttons whose visibility and labels follow the lock, record, live, host and camera flags kept
 * by the base class. initContentView inflates and wires the chosen form, and initWidth and
 * initHeight size it per platform. Clicks go to ClickListenerInterface, and most actions then call
 * onCancel. Record and TV live-stop go through a SecondSureDialog confirmation first. The update
 * methods push new meeting state into the grid adapters and the TV buttons after creation.
 */
package org.sr.srpaas.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.adapter.MoreSetListAdapter;
import org.sr.srpaas.view.dialog.SecondSureDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * 会议更多设置pop
 */
public class MoreSetupPopupWindow extends BasePopupWindow {

	/**
	 * Root view from initContentView, passed to findview or findTview.
	 */
	private View view = null;
	/**
	 * TV-form buttons, assigned only in findTview, so they stay null in the grid form.
	 */
	private Button btnLock, btnRecord, btnLiving, btnStream, btnCamera, btn_ptz_control;
	private TextView txt_cancel;
	/**
	 * Main receiver of menu actions; every call site null-checks it, so clicks before
	 * setClicklistener do nothing.
	 */
	private ClickListenerInterface clickListener;
	/**
	 * Used only by the type-1 confirmation in openRecordDialog, for stopping live and closing.
	 */
	private TVClickListenerInterface tvClickListener;
	/**
	 * A ViewPager whose pages are GridViews built in findview.
	 */
	private ViewPager mRecyclerView;
	/**
	 * One GridView per page; updateSetUpAdapter and updateChatIcon reach the page adapters through
	 * this list.
	 */
	private List<View> mPagerList;
	private ViewPagerAdapter mAdapter;
	/**
	 * Holds the page dots added by setOvalLayout.
	 */
	private LinearLayout mLlDot;
	private Drawable drawable;
	/**
	 * The open confirmation; openRecordDialog closes any earlier one first, so only one is held at
	 * a time.
	 */
	private SecondSureDialog secondSureDialog;

	public MoreSetupPopupWindow(Activity context, String[] moreSetList,
			boolean isLock, boolean isRecord, boolean isOnlive,
								boolean isPreside, boolean isViewCamera) {
		super(context, moreSetList,  isLock,  isRecord,
				 isOnlive,  isPreside, isViewCamera);
		// Refreshed again in updateSetUpAdapter, so the grid's label item follows the presenter's
		// share config.
		isAllowLabel = SRVideoPresenter.getInstance().getShareConfig().isAllowMark();
		log.E(
				"更多....MoreSetupPopupWindow....isRecord:" + isRecord + "   isOnlive:" + isOnlive + "  isAllowLabel:" + isAllowLabel);
		// Every platform gets a focusable, outside-touchable window; only the non-TV form gets the
		// bottom slide animation.
		if (PlatFormTypeUtil.isBox()) {
			this.setFocusable(true);
			this.setOutsideTouchable(true);
		} else {
			if (CommonUtils.isPad()) {
				setFocusable(true);
				setOutsideTouchable(true);
			} else {
				setFocusable(true);
				setOutsideTouchable(true);
			}

			this.setAnimationStyle(R.style.srpaas_ActionBottomDialogAnimation);
		}
		// Any dismissal, including an outside touch, is reported to the listener as onCancel.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				log.E("MoreSetupPopupWindow....Dismiss....");
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		});

	}

	@Override
	public View initContentView() {
		// The TV layout gets buttons wired by findTview; other platforms get the paged grid wired
		// by findview.
		if (PlatFormTypeUtil.isBox()) {
			view = LayoutInflater.from(activity).inflate(R.layout.srpaas_tv_sr_more_setup_dialog, null,
					false);
			findTview(view);
		} else {
			view = LayoutInflater.from(activity).inflate(R.layout.srpaas_more_setup_dialog, null,
					false);
			findview(view);
		}
		// Measuring with 0 specs (UNSPECIFIED) lets the view compute its natural size before the
		// window is shown.
		view.measure(0, 0);
		return view;
	}

	/**
	 * Splits moreSetList into grid pages in the ViewPager and routes item clicks by action key.
	 */
	private void findview(View view) {
		txt_cancel = view.findViewById(R.id.txt_cancel);
		mLlDot = view.findViewById(R.id.ll_dot);
		mRecyclerView = view.findViewById(R.id.partivipant_control_list);
		inflater = LayoutInflater.from(activity);
		// Rounds up so a partial last page still gets a page, e.g. 10 entries with a page size of
		// 8 give ceil(1.25) = 2 pages.
		pageCount = (int) Math.ceil(moreSetList.length * 1.0 / pageSize);
		// Clearing the list keeps a repeated call from stacking the old pages in front of the new
		// ones.
		if (mPagerList == null) {
			mPagerList = new ArrayList<>();
		} else {
			mPagerList.clear();
		}
		// Read once from shared preferences, defaulting to false, and given to each page's
		// adapter.
		boolean isConnectAudio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = (GridView) inflater.inflate(R.layout.srpaas_gridview_layout, mRecyclerView, false);
			// Each adapter gets the full list plus its page index and the page size.
			MoreSetListAdapter gridViewAdapter = new MoreSetListAdapter(activity, moreSetList, i, pageSize);
			gridViewAdapter.updateAdapter(moreSetList, isLock, isRecord, isOnlive, isAllowLabel);
			gridViewAdapter.setAudioConnectState(isConnectAudio);
			gridView.setAdapter(gridViewAdapter);
			mPagerList.add(gridView);
			// Flags such as isLock and isOnlive are read when the click happens, so values set by
			// updateSetUpAdapter are honored. Unknown keys hit default and are ignored.
			gridViewAdapter.setItemListener(new MoreSetListAdapter.onControlListener() {
				@Override
				public void onClickItem(String action) {
					log.E("setOnClickListener.....mAdapter....." + action);
					switch (action){
						// Lock sends the inverse of the current flag and, unlike the other items,
						// does not call onCancel.
						case "lockmeet":
							if (clickListener != null) {
								clickListener.onLockOrUnlockConf(!isLock);
							}
							break;
						// Recording is toggled only after confirmation in openRecordDialog.
						case "record":
							openRecordDialog(0);
							break;
						case "audio_set":
							if (clickListener != null) {
								clickListener.onSetUp();
								clickListener.onCancel();
							}
							break;
						case "allowlabel":
							if (clickListener != null) {
								clickListener.onAllowLabel();
								clickListener.onCancel();
							}
							break;
						// Starts or stops live depending on the current isOnlive flag.
						case "live":
							if (clickListener != null) {
								if (isOnlive) {
									clickListener.stopMeetLive();
								} else {
									clickListener.startMeetLive();
								}
								clickListener.onCancel();
							}
							break;
						case "statistics":
							if (clickListener != null) {
								clickListener.openStreamInfos();
								clickListener.onCancel();
							}
							break;
						case "disconnect_audio":
							if (clickListener != null) {
								clickListener.onAudioConnect();
								clickListener.onCancel();
							}
							break;
						case "invite":
							if (clickListener != null) {
								clickListener.onInvite();
								clickListener.onCancel();
							}
							break;
						case "chat":
							if (clickListener != null) {
								clickListener.onChat();
								clickListener.onCancel();
							}
							break;
						default:
							break;
					}
				}
			});
		}
		mAdapter = new ViewPagerAdapter(mPagerList);
		mRecyclerView.setAdapter(mAdapter);
		// Dots are added only when there is more than one page.
		setOvalLayout();
		// The cancel text only notifies the listener.
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		});

	}

	/**
	 * Type 0 confirms toggling the recording and type 1 confirms stopping live. Type 1 has an
	 * empty message when not live, and any other type shows an empty dialog whose confirm does
	 * nothing.
	 */
	private void openRecordDialog(final int type) {
		log.E("点击录制.....");
		String msg = "";
		if (type == 0) {
			msg = isRecord ? activity.getResources().getString(R.string.srpaas_stop_recording) : activity.getResources().getString(R.string.srpaas_start_recording);
		} else if (type == 1) {
			if (isOnlive) {
				msg = activity.getResources().getString(R.string.srpaas_stop_living_tips);
			}
		}

		// Closes any earlier confirmation before the new one replaces the field.
		closeRecordDialog();
		secondSureDialog = new SecondSureDialog(activity, R.style.srpaas_custom_dialog, msg, "");
		secondSureDialog.setWindowType();
		secondSureDialog.show();
		secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {

			@Override
			public void onSure() {
				// Toggles from the presenter's current record status rather than the isRecord
				// field, so a stale field cannot send the same request twice.
				if (type == 0) {
					boolean status = SRVideoPresenter.getInstance().getRecordStatus();
					SRVideoPresenter.getInstance().recordRoom(!status);
					closeRecordDialog();
				} else if (type == 1) {
					if (tvClickListener != null) {
						tvClickListener.stopMeetLive();
					}
					closeRecordDialog();
				}
			}

			@Override
			public void onCancel() {
				closeRecordDialog();
			}

			@Override
			public void onDismiss() {
				closeRecordDialog();
			}

		});
		// Cancel fires right after the confirmation is shown, so the menu can close while the
		// dialog stays up.
		if (type == 0) {
			if (clickListener != null) {
				clickListener.onCancel();
			}
		} else if (type == 1) {
			if (tvClickListener != null) {
				tvClickListener.onCancel();
			}
		}
	}

	/**
	 * Nulling the field makes later calls, such as onSure followed by onDismiss, do nothing. Any
	 * exception from dismiss is caught and printed.
	 */
	private void closeRecordDialog() {
		try {
			if (secondSureDialog != null) {
				secondSureDialog.dismiss();
				secondSureDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the TV buttons and sets their visibility and labels from the current flags.
	 */
	private void findTview(View view) {
		btnCamera = view.findViewById(R.id.btnCamera);
		btnLock = view.findViewById(R.id.btnLock);
		btnRecord = view.findViewById(R.id.btnRecord);
		btnLiving = view.findViewById(R.id.btnLiving);
		btnStream = view.findViewById(R.id.btnStream);
		btn_ptz_control = view.findViewById(R.id.btn_ptz_control);
		// The PTZ button is only ever made visible here; otherwise the layout's own visibility
		// stands.
		if (BaseAppConfigure.isControlPtz) {
			btn_ptz_control.setVisibility(View.VISIBLE);
		}
		if (!isPreside) {//非主持人
			btnLock.setVisibility(View.GONE);
			btnRecord.setVisibility(View.GONE);
		} else {
			btnLock.setVisibility(View.VISIBLE);
			btnRecord.setVisibility(View.VISIBLE);
		}
		if (isViewCamera) {
			btnCamera.setVisibility(View.VISIBLE);
		} else {
			btnCamera.setVisibility(View.GONE);
		}
		// Overrides the record visibility set at the host check. A host sees record only when
		// BaseConfiguration.isRecord is also true.
		if (BaseConfiguration.isRecord && isPreside) {
			btnRecord.setVisibility(View.VISIBLE);
		} else {
			btnRecord.setVisibility(View.GONE);
		}
		// The TV form offers live only as a stop action, so the button shows only for a host while
		// live.
		if (isOnlive && isPreside) {
			btnLiving.setVisibility(View.VISIBLE);
		} else {
			btnLiving.setVisibility(View.GONE);
		}
		if (BaseConfiguration.isStreamInfo) {
			btnStream.setVisibility(View.VISIBLE);
		} else {
			btnStream.setVisibility(View.GONE);
		}
		if (isLock) {
			btnLock.setText(activity.getResources().getString(R.string.srpaas_cancel_lock_meeting));
			setChangeImageView(btnLock, R.drawable.srpaas_tv_unlock_selector);
		} else {
			btnLock.setText(activity.getResources().getString(R.string.srpaas_lock_meeting));
			setChangeImageView(btnLock, R.drawable.srpaas_tv_lock_selector);

		}
		if (isRecord) {
			btnRecord.setText(activity.getResources().getString(R.string.srpaas_stop_record_meeting));
			setChangeImageView(btnRecord, R.drawable.srpaas_tv_stop_record_selector);

		} else {
			btnRecord.setText(activity.getResources().getString(R.string.srpaas_record_meeting));
			setChangeImageView(btnRecord, R.drawable.srpaas_tv_start_record_selector);
		}
		// Only the stop state needs a label, because the button is hidden when not live.
		if (isOnlive) {
			btnLiving.setText(activity.getResources().getString(R.string.srpaas_stop_living));
			setChangeImageView(btnLiving, R.drawable.srpaas_tv_stop_living_selector);
		}

		// Sends the inverse of the current lock flag and leaves the menu open.
		btnLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onLockOrUnlockConf(!isLock);
				}

			}
		});
		btnRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRecordDialog(0);
			}
		});
		btnLiving.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRecordDialog(1);
			}
		});
		btn_ptz_control.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.openPtzUvc();
					clickListener.onCancel();
				}
			}
		});
		btnStream.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.openStreamInfos();
					clickListener.onCancel();
				}
			}
		});
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.toChangeCamera();
					clickListener.onCancel();
				}
			}
		});

	}

	/**
	 * 图片显示位置
	 * 
	 * @param btn
	 * @param idRdraw
	 */
	private void setChangeImageView(Button btn, int idRdraw) {
		// Bounds must be set because setCompoundDrawables does not apply the drawable's intrinsic
		// size. The drawable is placed above the button text.
		if (btn != null && activity != null) {
			drawable = activity.getResources().getDrawable(idRdraw);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btn.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * The TV form gets half the screen width, less 200 px for non-hosts, whose lock, record and
	 * live buttons are hidden. On a 1920 px screen that is 960 for a host and 760 otherwise. The
	 * cast happens before the integer division. Phones use full width in portrait and half width
	 * in landscape.
	 */
	@Override
	public int initWidth() {
		if (PlatFormTypeUtil.isBox()) {
			float width = DisplayUtil.getScreenWidthPixels(activity);
			if (!isPreside) {
				return ((int) width / 2) - 200;
			} else {
				return ((int) width / 2);
			}
		}
		if (CommonUtils.isPad()) {
			return ToolsVideoUtil.getPadSecondDialogWidth(activity);
		} else {
			int screenWidth = DisplayUtil.getScreenWidthPixels(activity);
			int screenHeigth = DisplayUtil.getScreenHeightPixels(activity);
			if (screenWidth < screenHeigth) {
				log.E(
						"MoreSetupPopupWindow...onConfigurationChanged...竖屏....");
				return ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				log.E(
						"MoreSetupPopupWindow...onConfigurationChanged...横屏....");
				return screenWidth / 2;
			}

		}

	}

	/**
	 * The TV form gets a quarter of the screen height plus 100 px, e.g. 1080 / 4 + 100 = 370.
	 * Other platforms wrap the content.
	 */
	@Override
	public int initHeight() {
		if (PlatFormTypeUtil.isBox()) {

			return DisplayUtil.getScreenHeightPixels(activity) /4+100;

		}
		CommonUtils.isPad();
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Passes a configuration change on to an open confirmation dialog.
	 */
	public void onConfigurationChanged() {
		if (secondSureDialog != null) {
			secondSureDialog.onConfigurationChanged();
		}
	}

	/**
	 * Adds one dot per page and marks the first as selected. On each page change it resets the dot
	 * at curIndex, marks the new one and stores the new index.
	 */
	public void setOvalLayout() {
		if (pageCount <= 1) {
			return;
		}
		for (int i = 0; i < pageCount; i++) {
			mLlDot.addView(inflater.inflate(R.layout.srpaas_dot_layout, null));
		}
		((ImageView) mLlDot.getChildAt(0).findViewById(R.id.v_dot)).setImageResource(R.drawable.srpaas_dot_selected);
		mRecyclerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int i) {
				((ImageView) mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot)).setImageResource(R.drawable.srpaas_dot_normal);
				((ImageView) mLlDot.getChildAt(i).findViewById(R.id.v_dot)).setImageResource(R.drawable.srpaas_dot_selected);
				curIndex = i;
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	/**
	 * Toggles the window: it shows when hidden, centered on TV or at the bottom elsewhere, and
	 * dismisses when shown.
	 */
	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {
			if (PlatFormTypeUtil.isBox()) {
				showAtLocation(parent, Gravity.CENTER,
                        0,  0 );
			} else {

				showAtLocation(parent, Gravity.BOTTOM,
                        0,  0 );
			}


		} else {
			this.dismiss();
		}
	}

	/**
	 * 更新会议状态
	 *
	 * @param isLock
	 */
	public void updateLockConfStatus(boolean isLock) {
		// Only the TV buttons are touched here; the grid form gets lock state through
		// updateSetUpAdapter.
		if (PlatFormTypeUtil.isBox()) {
			this.isLock = isLock;
			if (isLock) {
				btnLock.setText(activity.getResources().getString(R.string.srpaas_cancel_lock_meeting));
				setChangeImageView(btnLock, R.drawable.srpaas_tv_unlock_selector);
			} else {
				btnLock.setText(activity.getResources().getString(R.string.srpaas_lock_meeting));
				setChangeImageView(btnLock, R.drawable.srpaas_tv_lock_selector);
			}
		}
	}

	/**
	 * Stores the new meeting state, pushes it to every page adapter and, on TV, reapplies the same
	 * lock, record and live rules as findTview. The camera, stream and PTZ buttons are left as
	 * they are.
	 */
	public void updateSetUpAdapter(String[] moreSetList, boolean isLock, boolean isRecord,
			boolean isOnlive, boolean isPreside) {
		this.isLock = isLock;
		this.isRecord = isRecord;
		this.isOnlive = isOnlive;
		this.moreSetList = moreSetList;
		this.isPreside = isPreside;
		isAllowLabel = SRVideoPresenter.getInstance().getShareConfig().isAllowMark();
		// Losing the host role closes any pending record or live confirmation.
		if (!isPreside) {
			closeRecordDialog();
		}
		if (mPagerList != null && mPagerList.size() > 0) {
			for (int i = mPagerList.size() - 1; i >= 0; i--) {
				View mGridView = mPagerList.get(i);
				if (mGridView != null && mGridView instanceof GridView) {
					MoreSetListAdapter gridViewAdapter = (MoreSetListAdapter) ((GridView) mGridView).getAdapter();
					gridViewAdapter.updateAdapter(moreSetList, isLock, isRecord, isOnlive, isAllowLabel);
					gridViewAdapter.notifyDataSetChanged();
				}
			}

		}
		if (PlatFormTypeUtil.isBox()) {
			if (isPreside) {
				if (isOnlive) {
					btnLiving.setVisibility(View.VISIBLE);
					btnLiving.setText(activity.getResources().getString(R.string.srpaas_stop_living));
					setChangeImageView(btnLiving, R.drawable.srpaas_tv_stop_living_selector);
				} else {
					btnLiving.setVisibility(View.GONE);
				}
			} else {
				btnLiving.setVisibility(View.GONE);
			}

			if (isPreside) {
				btnLock.setVisibility(View.VISIBLE);
				if (isLock) {
					btnLock.setText(activity.getResources().getString(R.string.srpaas_cancel_lock_meeting));
					setChangeImageView(btnLock, R.drawable.srpaas_tv_unlock_selector);
				} else {
					btnLock.setText(activity.getResources().getString(R.string.srpaas_lock_meeting));
					setChangeImageView(btnLock, R.drawable.srpaas_tv_lock_selector);
				}
			} else {
				btnLock.setVisibility(View.GONE);
			}

			if (BaseConfiguration.isRecord && isPreside) {
				btnRecord.setVisibility(View.VISIBLE);
				if (isRecord) {
					btnRecord.setText(activity.getResources().getString(R.string.srpaas_stop_record_meeting));
					setChangeImageView(btnRecord, R.drawable.srpaas_tv_stop_record_selector);

				} else {
					btnRecord.setText(activity.getResources().getString(R.string.srpaas_record_meeting));
					setChangeImageView(btnRecord, R.drawable.srpaas_tv_start_record_selector);
				}
			} else {
				btnRecord.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * 更新摄像头
	 */
	public void updateBoxCamera(boolean isCamera) {
		// Stores the flag and shows or hides the TV camera button to match.
		this.isViewCamera = isCamera;
		if (isCamera) {
			btnCamera.setVisibility(View.VISIBLE);
		} else {
			btnCamera.setVisibility(View.GONE);
		}
	}

	/**
	 * The chat indicator is set only on the first page's adapter. TV returns at once, and
	 * exceptions are caught and printed.
	 */
	public void updateChatIcon(boolean showMessage) {
		if (PlatFormTypeUtil.isBox()) {
			return;
		}
		try {
			if (mPagerList != null && mPagerList.size() > 0) {
				View mGridView = mPagerList.get(0);
				if (mGridView != null && mGridView instanceof GridView) {
					MoreSetListAdapter gridViewAdapter = (MoreSetListAdapter) ((GridView) mGridView).getAdapter();
					gridViewAdapter.setMessageIcon(showMessage);
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the listener used by every grid item and by most TV buttons.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	/**
	 * Only the type-1 live-stop confirmation uses this listener.
	 */
	public void setTVClicklistener(TVClickListenerInterface tvClickListenerInterface) {
		this.tvClickListener = tvClickListenerInterface;
	}

	/**
	 * Actions the popup requests from its host. onCancel serves as the close request after most
	 * actions and on any dismissal.
	 */
	public interface ClickListenerInterface {

		void onSetUp();

		void onAudioConnect();

		void onInvite();

		void onChat();

		void onAllowLabel();

		void onCancel();

		void onLockOrUnlockConf(boolean isLock);

		void startMeetLive();

		void stopMeetLive();

		void openStreamInfos();

		void openPtzUvc();

		void toChangeCamera();
	}

	/**
	 * Callbacks for the TV live-stop confirmation: stopping live on confirm and closing once the
	 * dialog is shown.
	 */
	public interface TVClickListenerInterface {

		void stopMeetLive();

		void onCancel();
	}

}
