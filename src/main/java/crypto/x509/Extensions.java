/*
 * Keeps Extension objects in a Hashtable keyed by value, with oids fixing their order. Both d and
 * getOIDsByCritical walk oids in that order.
 */
package crypto.x509;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import u3.b0_2;
import u3.m;
import u3.p_2;
import u3.s_2;

public final class Extensions

    extends m
{
    public Vector  oids;
    public Hashtable extensions;

    @Override
    public final s_2 d()
    {
        u3.h vec = new u3.h(oids.size());
        Enumeration e = oids.elements();
        while (e.hasMoreElements())
        {
            p_2        oid = (p_2)e.nextElement();
            Extension ext = (Extension)extensions.get(oid);

            vec.a(ext);
        }

        b0_2 seq = new b0_2(vec);
        seq.c = -1;
        return seq;

    }

    /**
     * With oids [A, B] and only A critical, true returns [A] and false returns [B].
     */
    public final p_2[] getOIDsByCritical(boolean isCritical)
    {
        Vector crits = new Vector();
        for (int i = 0; i != oids.size(); i++)
        {
            Object oid = oids.elementAt(i);
            // Each entry of oids needs a mapping in extensions; a missing one makes this field
            // access throw NullPointerException.
            if (((Extension)extensions.get(oid)).critical == isCritical)
                crits.addElement(oid);
        }

        p_2[] cs = new p_2[crits.size()];
        for (int j=0; j!=cs.length; j++)
            cs[j] = (p_2)crits.elementAt(j);
        return cs;
    }
}
