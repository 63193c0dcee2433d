/*
 * A dialog that reads a conference id and an optional password and joins them into one string for
 * the caller's InviteMcu callback. On a box platform, init makes both buttons focusable and sizes
 * the window to a third of the screen on each axis with a transparent background. On other
 * platforms, init leaves sizing to onConfigurationChanged. The inner listener maps the sure and
 * cancel buttons to the two callbacks.
 */
package org.sr.srpaas.view.dialog.term;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;


import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class InviteMcuDialog extends Dialog {
	private EditText confId_tv;
	private EditText confPwd_tv;
	private Context mContext;

	private View view;
	private ClickListenerInterface clickListener;

	SRLog log = new SRLog(InviteMcuDialog.class.getName(),
			BaseAppConfigure.LOG_LEVE);

	public InviteMcuDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_mcu_invite_layout, null);
		setContentView(view);
		confId_tv = (EditText) view.findViewById(R.id.confId_tv);
		confPwd_tv = (EditText) view.findViewById(R.id.confPwd_tv);
		Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		Button sureBtn = (Button) view.findViewById(R.id.btn_sure);


		// Box-only, so the buttons can take focus there.
		if (PlatFormTypeUtil.isBox()) {
			sureBtn.setFocusable(true);
			cancelBtn.setFocusable(true);
		}
		cancelBtn.setOnClickListener(new clickListener());
		sureBtn.setOnClickListener(new clickListener());

		if (PlatFormTypeUtil.isBox()) {
			// With a 1920 x 1080 screen the window becomes 640 x 360.
			int width = DisplayUtil.getScreenWidthPixels(mContext);
			int height = DisplayUtil.getScreenHeightPixels(mContext);

			Window dialogWindow = this.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			p.width = width / 3; // 指定对话框的宽
			p.height = height / 3; // 指定对话框的高
			p.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(p);
			// A ColorDrawable of 0 is fully transparent, so only the inflated layout shows.
			dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		} else {
			onConfigurationChanged();
		}
	}

	/**
	 * Returns untouched on a box, whose size is fixed once in init.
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
				// On a pad, back still cancels but a touch outside does not.
				setCanceledOnTouchOutside(false);
			} else {
				// The phone branch leaves the cancel settings as they already are.
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = ToolsVideoUtil.getMobileChangeNameW(mContext);
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				lp.dimAmount = 0.3f;
				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * May be set after show(), because the field is read only when a button is pressed.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	public class clickListener implements View.OnClickListener {

		private clickListener() {
		}

		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.btn_sure) {
				if (clickListener != null) {
					// confInfo starts as the id. The password is combined in only when it is
					// non-empty, and "@" is then appended.
					String confInfo = "";
					// For example, id "123" and password "456" give "123#456@". Id "123" with an
					// empty password gives "123@", and both empty give "@".
					String confId = confId_tv.getText().toString();
					String confPwd = confPwd_tv.getText().toString();
					if (StringUtil.isEmptyOrNull(confId)) {
						confId = "";
					}
					confInfo = confId;
					if (!StringUtil.isEmptyOrNull(confPwd)) {
						confInfo = confId + "#" + confPwd;
					}
					confInfo = confInfo + "@";
					clickListener.InviteMcu(confInfo);
				}
			} else if (vId == R.id.btn_cancel) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		}
	}

	public interface ClickListenerInterface {
		public void onCancel();

		public void InviteMcu(String confInfo);
	}

	public void setWindowType() {
		RomUtils.checkIsHuaweiRom();
	}


}
