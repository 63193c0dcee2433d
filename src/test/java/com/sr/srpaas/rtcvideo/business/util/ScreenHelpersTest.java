/*
 * Robolectric tests for the helpers that the meeting screens call. The first test withholds the
 * overlay permission and walks the floating-window request through both dialog buttons. The
 * positive button reports true to the callback and opens the overlay-permission settings screen.
 * The negative button reports false. Once the permission is granted, the request passes without a
 * dialog. The second test sets the screen size through resource qualifiers, checks the dialog
 * widths the helpers derive from it, and checks how the IPv6 check classifies three kinds of
 * address.
 */
package com.sr.srpaas.rtcvideo.business.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.sr.srpaas.rtcvideo.business.model.util.ShareBusinessUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helpers that the meeting screens call directly. */
@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {

    @Test
    public void desktopShareAsksForTheOverlayPermissionFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow reports the overlay permission as missing, so the helpers below must ask for
        // it.
        ShadowSettings.setCanDrawOverlays(false);
        List<Boolean> answers = new ArrayList<>();
        // The test expects true here even though the overlay permission is withheld.
        assertTrue(ShareBusinessUtil.requestShareDesktopPerim(activity));
        // Without the permission the call returns false and shows a dialog; answers collects each
        // value passed to the callback, in order.
        assertFalse(FloatWindowManager.getInstance().applyOrShowFloatWindow(activity, answers::add));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The callback is reached through the main looper, so it must be idled before answers is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // A second request shows a new dialog; its negative button appends false after the earlier
        // true.
        assertFalse(FloatWindowManager.getInstance().applyOrShowFloatWindow(activity, answers::add));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), answers);

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, the overload without a callback returns true.
        assertTrue(FloatWindowManager.getInstance().applyOrShowFloatWindow(activity));
    }

    @Test
    public void dialogSizesFollowTheScreenAndIpv6IsTold() {
        // At mdpi one dp is one pixel, so this is a 400 by 800 pixel portrait screen; the helper
        // gives a 350 pixel dialog width for it.
        RuntimeEnvironment.setQualifiers("w400dp-h800dp-mdpi");
        WindowManager.LayoutParams lp = ToolsVideoUtil.getMobileAlertDialogWH(RuntimeEnvironment.getApplication(), new WindowManager.LayoutParams());
        assertEquals(350, lp.width);
        // The same helpers on an 800 by 400 landscape screen give 400 for the mobile dialog and
        // 306 for the pad's second dialog.
        RuntimeEnvironment.setQualifiers("w800dp-h400dp-mdpi");
        assertEquals(400, ToolsVideoUtil.getMobileDialogWidth(RuntimeEnvironment.getApplication()));
        assertEquals(306, ToolsVideoUtil.getPadSecondDialogWidth(RuntimeEnvironment.getApplication()));

        // An IPv6 literal is accepted; an IPv4 address and a host name are both refused.
        assertTrue(ToolsVideoUtil.isIPv6Address("fe80::1"));
        assertFalse(ToolsVideoUtil.isIPv6Address("10.0.0.1"));
        assertFalse(ToolsVideoUtil.isIPv6Address("meet.example.com"));
    }
}
