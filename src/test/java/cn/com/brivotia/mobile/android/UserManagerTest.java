/*
 * Covers user accounts and PC login against a CertServer whose app is registered and SDK
 * initialized in setUp. The first test walks one user through creation, sign-up with a fresh sign
 * code, lock and unlock, email and profile updates and deletion, reading the server's record to
 * compare. The second binds a PC by code and checks the PC list, login log, push id and device
 * registration.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.brivotia.mobile.android.managers.OSLoginManager;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.server.CertServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** User accounts and PC login against the certificate server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    CertServer server;
    UserManager users;

    @Before
    public void setUp() {
        try {
            // setUp declares no checked exceptions, so a failure to start the server is rethrown
            // unchecked.
            server = new CertServer(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        users = new UserManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserSignUpLockUpdateAndDelete() throws Exception {
        // An empty mobile number is refused with IE1013 before any user is created.
        assertEquals("IE1013", users.newUser("erin", "Erin Li", "", "erin@example.org", 2, 1).getResultID());
        String uid = users.newUser("erin", "Erin Li", "13800000000", "erin@example.org", 2, 1).getResultDesc();
        // record is the server's live map, so later reads see values the server changes, such as a
        // new sign code.
        Map<String, String> record = server.users.get("erin");
        assertEquals(uid, record.get("uid"));
        assertEquals("13800000000", record.get("mobile"));
        String firstCode = record.get("signcode");
        assertEquals("000000", users.getSignCode("erin", uid, 300).getResultID());
        // getSignCode replaced the code, so the first one is refused with RS0004 and only the
        // current value from record works.
        assertEquals("RS0004", users.signUp("erin", firstCode).getResultID());
        assertEquals("000000", users.signUp("erin", record.get("signcode")).getResultID());
        assertEquals("Erin Li", users.getRealName("erin"));
        assertTrue(users.isCertUser("erin") && users.getSignedUsers().contains("erin"));
        assertEquals("000000", users.lockUser("erin").getResultID());
        assertTrue(users.isLocked("erin"));
        // The online status reports userstate 2 for the locked user.
        assertEquals("2", new JSONObject(users.getStatusOnLine("erin").getResultDesc()).getString("userstate"));
        assertEquals("RS0004", users.unLockUser("erin", "000000").getResultID());
        assertEquals("000000", users.unLockUser("erin", record.get("signcode")).getResultID());
        assertFalse(users.isLocked("erin"));
        assertEquals("000000", users.updateUserEmail("erin", uid, "li@example.org").getResultID());
        assertEquals("li@example.org", users.getEmail("erin"));
        assertEquals("li@example.org", record.get("email"));
        String[] reply = new String[1];
        // Runs in the background; the loop waits up to about five seconds for the callback to
        // store its result id.
        users.updateUserForAll("erin", null, "e@example.org", "Erin Wang", "13900000000", r -> reply[0] = r.getResultID());
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("000000", reply[0]);
        assertEquals("Erin Wang", record.get("realname"));
        assertEquals("Erin Wang", users.getRealName("erin"));
        assertTrue(users.deleteUser("erin"));
        assertFalse(users.getSignedUsers().contains("erin"));
        // A second delete returns false because the user is no longer signed up on this device.
        assertFalse(users.deleteUser("erin"));
    }

    @Test
    public void pcBindListLogPushIdAndDeviceRegister() throws Exception {
        server.addUser("finn", "424242");
        assertEquals("000000", users.signUp("finn", "424242").getResultID());
        OSLoginManager os = new OSLoginManager(RuntimeEnvironment.getApplication());
        server.pcCodes.put("PC-7", "5521");
        // The server accepts only the code stored for PC-7 in pcCodes; any other code gives
        // RS0071.
        assertEquals("RS0071", os.bind("finn", "office", "PC-7", "1234").getResultID());
        assertEquals("000000", os.bind("finn", "office", "PC-7", "5521").getResultID());
        JSONArray pcs = new JSONArray(os.getPCList("finn").getResultDesc());
        assertEquals("PC-7", pcs.getJSONObject(0).getString("pcimei"));
        assertEquals("bind", new JSONArray(os.getLoginLog("finn", "PC-7").getResultDesc()).getJSONObject(0).getString("action"));
        assertEquals("push-1", os.getPushID("finn", "push-1").getResultDesc());
        // The server stores the device value under "signed"; registering it succeeds only with the
        // user's sign code and replaces the push id.
        String device = server.users.get("finn").get("signed");
        assertEquals("RS0004", os.deviceRegiste("finn", device, "000000", "push-2").getResultID());
        assertEquals("000000", os.deviceRegiste("finn", device, "424242", "push-2").getResultID());
        assertEquals("push-2", server.users.get("finn").get("pushid"));
    }
}
