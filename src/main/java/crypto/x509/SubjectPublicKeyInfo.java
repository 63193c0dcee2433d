/*
 * Pairs an AlgorithmIdentifier with a P_2 key value. getInstance parses them from a v_2 of exactly
 * two elements, and d writes them back in the same order.
 */
package crypto.x509;

import java.util.Enumeration;

import u3.P_2;
import u3.b0_2;
import u3.g_2;
import u3.m;
import u3.s_2;
import u3.v_2;

public final class SubjectPublicKeyInfo
    extends m
{
    public AlgorithmIdentifier     algorithm;
    public P_2         subjectPublicKey;

    public static SubjectPublicKeyInfo getInstance(
        g_2  obj)
    {
        // An existing instance is returned as is, and null gives null; anything else is read
        // through v_2.v.
        if (obj instanceof SubjectPublicKeyInfo)
        {
            return (SubjectPublicKeyInfo)obj;
        }
        else if (obj != null)
        {
            v_2 seq = v_2.v(obj);

            SubjectPublicKeyInfo info = new SubjectPublicKeyInfo();

            if (seq.size() != 2)
            {
                throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }

            Enumeration e = seq.y();

            // The first element goes through AlgorithmIdentifier.getInstance, so it must itself
            // have one or two elements.
            info.algorithm = AlgorithmIdentifier.getInstance(e.nextElement());
            
            info.subjectPublicKey = P_2.v(e.nextElement());

            return info;
        }

        return null;
    }


    @Override
    public final s_2 d()
    {
        u3.h v = new u3.h(2);

        v.a(algorithm);
        v.a(subjectPublicKey);

        b0_2 seq = new b0_2(v);
        seq.c = -1;
        return seq;
    }
}
