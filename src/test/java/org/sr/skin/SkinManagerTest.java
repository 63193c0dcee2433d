/*
 * Loads a skin file from the skin directory before and after the file exists, then switches back
 * to the default, and checks the callback order. A missing file reports start then failed; an
 * existing file and the default each report start then success. The list is compared right after
 * the three calls with no idling, so the callbacks must run before loadSkin returns.
 */
package org.sr.skin;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinFileUtils;

import static org.junit.Assert.assertEquals;

/** Skin switching as the audio settings screen does it: a skin file from storage, then the default. */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    private final List<String> events = new ArrayList<>();
    private final SkinCallBack callBack = new SkinCallBack() {
        public void onStart() {
            events.add("start");
        }

        public void onSuccess() {
            events.add("success");
        }

        public void onFailed(String errMsg) {
            events.add("failed");
        }
    };

    @Test
    public void loadsSkinFileThenDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager.init(app);
        SkinManager.loadSkin("theme1.skin", SkinStrategy.SKIN_LOAD_SDCARD, callBack);
        // An empty file in SkinFileUtils' skin directory is enough for the second load to report
        // success.
        new File(SkinFileUtils.getSkinDir(app), "theme1.skin").createNewFile();
        SkinManager.loadSkin("theme1.skin", SkinStrategy.SKIN_LOAD_SDCARD, callBack);
        SkinManager.loadSkin("", SkinStrategy.SKIN_LOAD_NONE, callBack);
        assertEquals(List.of("start", "failed", "start", "success", "start", "success"), events);
    }
}
