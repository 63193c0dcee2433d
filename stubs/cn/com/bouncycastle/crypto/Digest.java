// Stand-in for the digest type of the certificate SDK vendor's BouncyCastle copy (closed, not
// served), as the GM-TLS credential names it.
package cn.com.bouncycastle.crypto;

public interface Digest {
}
