/*
 * Holds a byte array; d passes it through CommonUtils2.cloneBytes into a new Y_2.
 */
package crypto.x509;

import app.util.CommonUtils2;

import u3.Y_2;
import u3.m;
import u3.s_2;

public final class OctetString

    extends m
{
    public byte[] octets;

    @Override
    public final s_2 d()
    {
        return new Y_2(CommonUtils2.cloneBytes(octets));
    }
}
