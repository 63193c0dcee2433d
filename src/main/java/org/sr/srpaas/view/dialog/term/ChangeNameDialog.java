/*
 * A dialog for editing a user's display name. It is prefilled from the RUserInfo passed in. As the
 * text changes, the complete button's colour and the clear icon's visibility show whether the text
 * holds anything but spaces. Clicks on cancel, complete and clear all go through one inner
 * listener, which reports to the ClickListenerInterface the caller sets. The window's size and
 * dimming depend on pad versus phone and are applied in onConfigurationChanged, which init runs
 * last.
 */
package org.sr.srpaas.view.dialog.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

import skin.support.content.res.SkinCompatResources;

public class ChangeNameDialog extends Dialog {

	private Context mContext;
	private EditText change_name_edit;
	private Button cancel;
	private Button complete;
	private ImageView iv_clear;
	private ClickListenerInterface clickListener;

	private RUserInfo mRUserInfo;

	private SRLog log = new SRLog(ChangeNameDialog.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

	public ChangeNameDialog(Context context, int theme, RUserInfo rUserInfo) {
		super(context, theme);
		this.mContext = context;
		this.mRUserInfo = rUserInfo;
	}

	/**
	 * Runs from onCreate, so the view fields stay null until the dialog is first shown.
	 */
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_change_name_layout, null);
		setContentView(view);
		iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
		cancel = (Button) view.findViewById(R.id.cancel_change_name_btn);
		complete = (Button) view.findViewById(R.id.complete_change_name_btn);
		change_name_edit = (EditText) view.findViewById(R.id.change_name_edit);
		if (mRUserInfo != null) {
			change_name_edit.setText(mRUserInfo.getUserName());
			// Puts the cursor after the prefilled name rather than at its start.
			change_name_edit.setSelection(change_name_edit.getText().length());
		}
		// Sets the starting state, because the watcher below only fires when the text changes.
		setChangeBtnBg();
		change_name_edit.setHighlightColor(mContext.getResources().getColor(R.color.srpaas_video_color_28b4d7));
		change_name_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setChangeBtnBg();
			}

			@Override
			public void afterTextChanged(Editable s) {
				setChangeBtnBg();
			}
		});
		change_name_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (change_name_edit != null) {
					change_name_edit.setFocusable(true);
					change_name_edit.setFocusableInTouchMode(true);
					change_name_edit.requestFocus();
					// The soft keyboard is requested 100 ms later on a Handler bound to the
					// click's thread. Any exception from the input method service is caught and
					// printed.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								InputMethodManager inputManager = (InputMethodManager) change_name_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager.showSoftInput(change_name_edit, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 100);
				}
			}
		});
		cancel.setOnClickListener(new clickListener());
		complete.setOnClickListener(new clickListener());
		iv_clear.setOnClickListener(new clickListener());
		onConfigurationChanged();
	}

	/**
	 * True only when the text is non-null, non-empty and not all spaces as judged by
	 * StringUtil.isAllSpace. For example, "   " gives false and " a " gives true.
	 */
	private boolean isEable() {
		if (change_name_edit != null && change_name_edit.getText() != null
				&& !TextUtils.isEmpty(change_name_edit.getText().toString())
				&& !StringUtil.isAllSpace(change_name_edit.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only the text colour changes; the complete button stays clickable. Exceptions, such as a
	 * call made before init has found the views, are caught and printed.
	 */
	private void setChangeBtnBg() {
		try {
			if (isEable()) {
				complete.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_6090FF));
				iv_clear.setVisibility(View.VISIBLE);
			} else {
				complete.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_BCD0FF));
				iv_clear.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing on a box platform. A pad gets the pad width with 0.6 dimming, and a phone gets
	 * the mobile width with 0.3. Both keep the height wrapped and allow cancelling by back or an
	 * outside touch.
	 */
	public void onConfigurationChanged() {
		if (!PlatFormTypeUtil.isBox()) {
			if (CommonUtils.isPad()) {
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = ToolsVideoUtil.getPadChangeNameW(mContext);
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				lp.dimAmount = 0.6f;
				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			} else {
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = ToolsVideoUtil.getMobileChangeNameW(mContext);
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				lp.dimAmount = 0.3f;
				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * May be called after show(), since onClick reads this field only when a button is pressed.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	public interface ClickListenerInterface {
		void onCancel();

		void onComplete(String username);
	}

	/**
	 * Named the same as the field; inside onClick, clickListener means the field, not this class.
	 */
	public class clickListener implements View.OnClickListener {

		private clickListener() {
		}

		@Override
		public void onClick(View v) {
			// One listener serves the three buttons, telling them apart by view id.
			int vId = v.getId();
			if (vId == R.id.cancel_change_name_btn) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			} else if (vId == R.id.complete_change_name_btn) {
				// Trimmed, so a name of only spaces never reaches onComplete. This check is what
				// blocks blank names, because the greyed complete button can still be pressed.
				String userName = change_name_edit.getText().toString().trim();
				if (clickListener != null && !TextUtils.isEmpty(userName)) {
					clickListener.onComplete(userName);
				}
			} else if (vId == R.id.iv_clear) {
				if (change_name_edit != null) {
					// Clearing fires the text watcher, which greys the complete button and hides
					// this clear icon.
					change_name_edit.setText("");
				}
			}
		}
	}
}
