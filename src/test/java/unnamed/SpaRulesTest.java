/*
 * Checks the zero-trust packet format, in which each record is a three-digit type, a three-digit
 * length and then that many characters. Replies are parsed by SpaResult, records are built by the
 * ZTAccount encoders, and ZTServiceManager's JSON messages to the app are read back.
 */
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
        // The six characters before the records are not parsed as a record. 401003315 is type 401,
        // length 3, value 315, and parseBody must decrypt with the same key before it splits the
        // records.
        String reply = AndroidUtils.aesEncryptBase64("123456" + "401003315" + "201005token", "1234567890abcdef");
        SpaResult result = new SpaResult("UDP", true);
        result.parseBody(reply);
        assertEquals("315", result.getField("401"));
        assertEquals("token", result.getField("201"));
        assertEquals("", result.getField("202"));
    }

    @Test
    public void noAnswerIsToldApartFromAnEmptyAnswer() {
        // Nothing answers on loopback port 9 within the timeout, so the result is empty with code
        // -1, unlike a reply that holds no records.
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

    @Test
    public void repeatedRecordsJoinAndABrokenPacketLeavesNoRecords() {
        SpaResult result = new SpaResult("HTTPS", false);
        result.parseBody("401003407" + "732003abc" + "732002de");
        assertEquals("abcde", result.getField("732"));
        SpaResult broken = new SpaResult("HTTPS", false);
        // The second record claims nine characters but only five follow, so the valid first record
        // is discarded as well.
        broken.parseBody("401003004" + "415009short");
        assertTrue(broken.getMap().isEmpty());
    }

    @Test
    public void encodersWriteTypeLengthAndValue() {
        ZTAccount account = new ZTAccount();
        account.clientIp = "127.0.0.1";
        account.encryptEnabled = true;
        assertEquals("0040102130706433", account.encodeClientIp());
        account.encryptEnabled = false;
        assertEquals("016009127.0.0.1", account.encodeClientIp());
        account.username = "alice";
        account.userNameDomain = "hq";
        assertEquals("001005alice031002hq", account.encodeLoginUser());
        assertEquals("", ZTAccount.encodeValue("403", ""));
        account.securityCode = "secret";
        assertTrue(account.encodeSecurityCode().matches("672064[0-9a-f]{64}"));
    }

    @Test
    public void gatewayAddressesArriveAsNumbersWhenEncrypted() {
        // The flag is set on the shared account, not on the fresh one that parses, so the shared
        // setting decides the conversion.
        ZTServiceManager.getZtAccount().encryptEnabled = true;
        SpaResult result = new SpaResult("HTTPS", false);
        // Length 021 covers two ten-digit numbers and a comma, and 2130706434 comes back as
        // 127.0.0.2.
        result.parseBody("006021" + "2130706433,2130706434" + "019005gw,gx");
        ZTAccount account = new ZTAccount();
        account.handleResponse(result);
        assertEquals("127.0.0.1,127.0.0.2", account.gatewayIp);
        assertEquals("gw,gx", account.gatewayName);
    }
}
