package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.server.CertServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Certificate lifecycle, PIN rules and local verification, through the managers' blocking calls. */
@RunWith(RobolectricTestRunner.class)
public class CertManagerTest {
    CertServer server;
    CertManager certs;

    @Before
    public void setUp() throws Exception {
        server = new CertServer(0);
        server.apps.put("app1", "c2VjcmV0LWtleS1vZi1hcHAx");
        server.addUser("bob", "135790");
        IMSSdk.initializationPlainHttp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), "app1", "c2VjcmV0LWtleS1vZi1hcHAx", r -> { });
        assertEquals("000000", new UserManager(RuntimeEnvironment.getApplication()).signUp("bob", "135790").getResultID());
        certs = new CertManager(RuntimeEnvironment.getApplication());
        assertEquals("000000", certs.requestCertSync("bob", "1111").getResultID());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void verifyAndChangePin() {
        assertEquals("000000", certs.verifyPIN("bob", "1111").getResultID());
        assertFalse("000000".equals(certs.verifyPIN("bob", "2222").getResultID()));
        assertFalse("000000".equals(certs.changePIN("bob", "2222", "3333").getResultID()));
        assertEquals("000000", certs.changePIN("bob", "1111", "3333").getResultID());
        assertEquals("000000", certs.verifyPIN("bob", "3333").getResultID());
    }

    @Test
    public void attachedSignatureVerifiesLocally() {
        SignManager signer = new SignManager(RuntimeEnvironment.getApplication());
        Result signed = signer.sign("bob", "1111", "contract".getBytes(), 1);
        assertEquals("000000", signed.getResultID());
        assertTrue(signer.attachVerifyLocal(signed.getResultDesc()));
        assertFalse("000000".equals(signer.sign("bob", "2222", "contract".getBytes(), 1).getResultID()));
    }

    @Test
    public void deleteAndClearCertificate() {
        assertTrue(certs.isCertExist("bob"));
        assertTrue(certs.deleteCert("bob"));
        assertFalse(certs.isCertExist("bob"));
        assertFalse(certs.deleteCert("bob"));
    }
}
