package unnamed;

import AlroVel.ZTServiceManager;

import app.push.PushUtils;
import app.util2.AndroidUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The zero-trust SDK's packet rules that every login step rests on. */
@RunWith(RobolectricTestRunner.class)
public class SpaRulesTest {
    @Test
    public void encryptedUdpReplyParsesIntoRecords() {
        String reply = AndroidUtils.aesEncryptBase64("123456" + "401003315" + "201005token", "1234567890abcdef");
        SpaResult result = new SpaResult("UDP", true);
        result.parseBody(reply);
        assertEquals("315", result.getField("401"));
        assertEquals("token", result.getField("201"));
        assertEquals("", result.getField("202"));
    }

    @Test
    public void noAnswerIsToldApartFromAnEmptyAnswer() {
        SpaResult result = PushUtils.sendUdpForResult2("127.0.0.1", "9", "knock", 300, true);
        assertTrue(result.isEmpty());
        assertEquals(-1, result.code);
    }

    @Test
    public void messagesToTheAppAreJson() throws Exception {
        JSONObject message = new JSONObject(ZTServiceManager.makeMessageWithZTS(100, 100001, -1, "\"refused\""));
        assertEquals(100, message.getInt("type"));
        assertEquals(100001, message.getInt("result"));
        assertEquals(-1, message.getInt("nextAuthentication"));
        assertEquals("refused", message.getString("reason"));
    }
}
