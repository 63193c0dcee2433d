/*
 * Keeps a lazily created singleton that owns at most one InviteMcuDialog. Each show closes any
 * earlier dialog and opens a new one. The callbacks close the dialog and drop the singleton. On
 * confirm, the encoded conference string goes first, with the activity, control name, user and
 * presenter flag, to MeetControlUtil.meetControl. No check is made on rUserInfo here.
 */
package org.sr.srpaas.view.dialog.term;

import android.app.Activity;

import com.fenratia.videolib.R;

import org.sr.srpaas.util.MeetControlUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.pub.PubLogUtil;

public class InviteMcuDialogUtil {
	private static InviteMcuDialogUtil instance;
	private InviteMcuDialog mcuDialog;

	private InviteMcuDialogUtil() {
	}

	private void closeDialog() {
		try {
			if (mcuDialog != null) {
				mcuDialog.dismiss();
				mcuDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static InviteMcuDialogUtil getInstance() {
		if (instance == null) {
			synchronized (InviteMcuDialogUtil.class) {
				if (instance == null) {
					instance = new InviteMcuDialogUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Dropping instance makes the next getInstance build a fresh holder.
	 */
	public void closeInviteMcuDialog() {
		closeDialog();
		instance = null;
	}

	public void onConfigurationChanged() {
		if (mcuDialog != null) {
			mcuDialog.onConfigurationChanged();
		}
	}

	public void showInviteMcuDialog(final Activity mActivity,
			final String contromName, final RUserInfo rUserInfo, final boolean isPrestener) {
		try {
			if (mActivity == null) {
				PubLogUtil.writeToFile("", "showInviteMcuDialog==mActivity==null");
				return;
			}
			// Runs only after the activity check, so a null activity leaves any open dialog in
			// place.
			closeDialog();
			mcuDialog = new InviteMcuDialog(mActivity, R.style.srpaas_custom_dialog);
			mcuDialog.setWindowType();
			mcuDialog.show();
			mcuDialog.setClicklistener(new InviteMcuDialog.ClickListenerInterface() {
				@Override
				public void onCancel() {
					closeInviteMcuDialog();
				}

				@Override
				public void InviteMcu(String confInfo) {
					// Runs before the close, so meetControl still gets the live activity and the
					// captured arguments.
					MeetControlUtil.meetControl(mActivity, contromName, rUserInfo, isPrestener, confInfo);
					closeInviteMcuDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
