// Stand-in for the certificate SDK vendor's JCE provider (a closed BouncyCastle build with the
// Chinese national algorithms, not served): a provider named "INFOSEC" that offers every algorithm
// of BouncyCastle's own provider, which has SM2, SM3 and SM4.
package cn.com.brivotia.jce.provider;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class InfosecProvider extends Provider {
    public InfosecProvider() {
        super("INFOSEC", "1.0", "SM2, SM3 and SM4 by BouncyCastle");
        putAll(new BouncyCastleProvider());
    }
}
