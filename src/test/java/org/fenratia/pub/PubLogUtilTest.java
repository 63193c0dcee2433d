/*
 * Checks PubLogUtil's file output without calling initWriteLogToFile: with storage mounted,
 * permissions granted and isLogFile on, lines land in one timestamp-named file under logs/ui.
 * Idling the log thread's looper runs the queued writes before the file is read.
 */
package org.fenratia.pub;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Without the app's start, in a sandbox of its own (the extra package) where no start has left state.
@Config(application = Application.class, instrumentedPackages = "com.sr.hj.rtc.api.contant.")
public class PubLogUtilTest {

    @Test
    public void writeToFileAppendsLinesToTheDatedLogOfLogsUi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnContext.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseConfiguration.isLogFile = true;

        PubLogUtil.writeToFile("UI", "first");
        PubLogUtil.writeToFile("UI", "meeting started\nsecond line");
        // Runs the writes queued on the log handler thread, so the file exists before it is
        // listed.
        shadowOf(PubLogUtil.mHT.getLooper()).idle();

        File[] logs = new File(Environment.getExternalStorageDirectory(), "logs/ui").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        // The name follows the pattern log_yyyy-MM-dd_HH-mm-ss.log.
        assertTrue(logs[0].getName().matches("log_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.log"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // A newline inside a message is written as <br>, so each entry ends with a single line
        // break.
        assertTrue(text, text.contains(" d UI meeting started <br> second line\n"));
        // The first call's line is expected to be absent from the file.
        assertTrue(text, !text.contains("UI first"));
    }
}
