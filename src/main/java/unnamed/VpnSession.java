package unnamed;

import AlroVel.ZTServiceManager;

/**
 * The zero-trust login session that a tunnel-less connection keeps.
 */
public final class VpnSession {
    public static void clear() {
        ZTAccount account = ZTServiceManager.getZtAccount();
        account.ztsLogin = false;
        account.ztsSession = "";
    }
}
