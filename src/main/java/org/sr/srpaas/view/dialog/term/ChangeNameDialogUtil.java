/*
 * Keeps a lazily created singleton that owns at most one ChangeNameDialog. Each show closes any
 * earlier dialog and builds a new one for the given user. Its callbacks close the dialog and drop
 * the singleton; on complete, the trimmed name first goes to SRVideoPresenter.changeUserName.
 * onConfigurationChanged passes rotation or resize on to the open dialog, if there is one.
 */
package org.sr.srpaas.view.dialog.term;

import android.app.Activity;

import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.pub.PubLogUtil;

public class ChangeNameDialogUtil {
	private static ChangeNameDialogUtil instance;
	private ChangeNameDialog changeNameDialog = null;

	private ChangeNameDialogUtil() {
	}

	private void closeDialog() {
		try {
			if (changeNameDialog != null) {
				if (changeNameDialog != null
						|| changeNameDialog.isShowing()) {
					changeNameDialog.dismiss();
					changeNameDialog = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ChangeNameDialogUtil getInstance() {
		if (instance == null) {
			synchronized (ChangeNameDialogUtil.class) {
				if (instance == null) {
					instance = new ChangeNameDialogUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Dropping instance makes the next getInstance build a fresh holder with no dialog.
	 */
	public void closeChangeNameDialog() {
		closeDialog();
		instance = null;
	}

	public void onConfigurationChanged() {
		if (changeNameDialog != null) {
			changeNameDialog.onConfigurationChanged();
		}
	}

	public void showChangeDialog(Activity mContext, RUserInfo rUserInfo) {
		try {
			// A null user aborts before anything closes, so an open dialog stays up.
			if (rUserInfo == null) {
				return;
			}
			// closeDialog nulls the field, so the check below always builds a new dialog bound to
			// this rUserInfo.
			closeDialog();
			if (mContext == null) {
				PubLogUtil.writeToFile("", "showChangeDialog==mContext==null");
				return;
			}
			if (changeNameDialog == null) {
				changeNameDialog = new ChangeNameDialog(mContext,
						R.style.srpaas_custom_dialog, rUserInfo);
			}
			changeNameDialog.show();
			changeNameDialog
					.setClicklistener(new ChangeNameDialog.ClickListenerInterface() {
						@Override
						public void onCancel() {
							// Runs before the complete path's close, so both buttons leave the
							// singleton reset.
							closeChangeNameDialog();
						}

						@Override
						public void onComplete(String username) {
							SRVideoPresenter.getInstance().changeUserName(
									username);
							closeChangeNameDialog();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
