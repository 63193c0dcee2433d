package org.sr.srpaas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.pub.SharedPreferencesUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sr.srpaas.activity.CommonAudioSetActivity;
import org.sr.srpaas.view.dialog.loop.LoopView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The settings screens that open from the meeting's more menu (phone path: activities), started
 * with the intents that the meeting screen builds.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsScreensTest {
    /** The activity that the screens are opened from, in the meeting screen's place. */
    static Activity meeting;

    /** The activity the screens open from (the Application has set the SDK up). */
    static Activity openMeeting() {
        Screens.opened.clear();
        Activity meeting = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.opened.add(meeting);
        return meeting;
    }

    @Before
    public void setUp() {
        meeting = openMeeting();
    }

    @Test
    public void audioSettingsChooseNoiseSuppressionOnTheWheel() {
        Screens.start(CommonAudioSetActivity.class, new Intent(meeting, CommonAudioSetActivity.class));
        Screens.click("t_audio_set");
        Screens.<LoopView>view("loopView").setCurrentItem(0);
        Screens.click("btnComplete");
        String first = meeting.getResources().getStringArray(R.array.srpaas_audioType)[0];
        assertEquals(first, Screens.<TextView>view("t_audio_set").getText().toString());
        assertEquals(0, SharedPreferencesUtil.getParam(meeting, "sharedPreferences", "audio_type", 1));
    }
}
