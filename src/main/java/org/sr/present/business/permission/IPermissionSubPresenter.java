/*
 * Declares the permission work an Activity-based screen hands off: checks against a default or a
 * given set, plus hooks that receive the Activity's permission and activity results.
 */
package org.sr.present.business.permission;

import android.app.Activity;
import android.content.Intent;

public interface IPermissionSubPresenter {
    public void checkPermission(Activity mActivity);

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults);

    public void checkPermission(Activity activity, String... permissions);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
