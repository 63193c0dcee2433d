package org.sr.present;

import android.widget.Switch;

import org.fenratia.huijian.server.MeetServer;
import org.fenratia.huijian.server.TestPlatformServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.srpaas.Screens;
import org.sr.srpaas.activity.MainActivityDemo;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The demo's start screen (MainActivityDemo) against the meeting platform's and the test platform's
 * replacements: its login connects the engine's push websocket and, with the test switch on, the
 * test-control socket; a command from the tester's console runs through the presenter and its
 * result goes back; with the switch off, commands are left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.")
public class PresentTestPlatformTest {
    static final String ROOM_INFO = "{\"header\":{\"id\":1,\"endpoint\":\"v2:paasui:rooms:room\",\"action\":0,\"from\":\"RTCVIDEO\","
            + "\"schema\":1,\"sign\":\"RTCVIDEO\",\"to\":\"PASSUI\",\"traces\":\"\"},\"data\":{\"action\":9}}";

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Screens.idle(50);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void consoleCommandsRunWhileTheTestSwitchIsOn() throws Exception {
        MeetServer meet = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        TestPlatformServer platform = new TestPlatformServer(0);
        try {
            Screens.addUser(meet, "alice:Secret#1");
            TestConfigure.setTestConfigureDomain(platform.domain());
            Screens.start(MainActivityDemo.class, null);
            Screens.logIn(meet.domain(), "alice", "Secret#1"); // a login sets the switches to their defaults (the test switch on) and loads the client configuration
            await(() -> !platform.getConnections().isEmpty());
            await(() -> !meet.online.isEmpty()); // the login also connects the engine's push websocket (SRRtcEngine.connect)
            assertTrue(Screens.<Switch>view("srpaas_switch_test").isChecked());
            platform.broadcast(ROOM_INFO);
            await(() -> !platform.received.isEmpty());
            JSONObject reply = new JSONObject(platform.received.get(0));
            assertEquals("v2:paasui:rooms:room", reply.getString("messageName"));
            assertEquals(9, new JSONObject(reply.getString("messageContent")).getJSONObject("data").getInt("action"));

            Screens.idle(500); // what the first command sends has arrived
            Screens.click("srpaas_switch_test");
            platform.received.clear();
            platform.broadcast(ROOM_INFO);
            Screens.idle(1000);
            assertEquals("[]", platform.received.toString());
        } finally {
            platform.stop();
            meet.stop();
        }
    }
}
