/*
 * Holds an algorithm value and optional parameters. getInstance builds one from a one- or
 * two-element v_2, and d writes the same order back out.
 */
package crypto.x509;

import u3.W_2;
import u3.b0_2;
import u3.g_2;
import u3.m;
import u3.p_2;
import u3.s_2;
import u3.v_2;

public final class AlgorithmIdentifier

    extends m

{
    public p_2  algorithm;
    public g_2 parameters;

    public AlgorithmIdentifier(
            p_2 algorithm)
    {
        this.algorithm = algorithm;
        // Parameters start as W_2.a rather than null, so d writes two elements for objects built
        // with this constructor.
        this.parameters = W_2.a;
    }

    /**
     * return an Algorithm Identifier Object.
     */
    public static AlgorithmIdentifier getInstance(
            Object  obj)
    {
        if (obj instanceof AlgorithmIdentifier)
        {
            return (AlgorithmIdentifier)obj;
        }
        else if (obj != null)
        {
            v_2 seq = v_2.v(obj);

            AlgorithmIdentifier result = new AlgorithmIdentifier();

            // Sizes outside 1..2 are rejected; for example, three elements give "Bad sequence
            // size: 3".
            if (seq.size() < 1 || seq.size() > 2)
            {
                throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }

            result.algorithm = p_2.v(seq.x(0));

            if (seq.size() == 2)
            {
                result.parameters = seq.x(1);
            }
            else
            {
                // A one-element input keeps parameters null, so d writes back a single element.
                result.parameters = null;
            }

            return result;
        }

        return null;
    }

    public AlgorithmIdentifier()
    {

    }

    @Override
    public final s_2 d()
    {
        u3.h v = new u3.h(2);

        v.a(algorithm);

        if (parameters != null)
        {
            v.a(parameters);
        }

        b0_2 seq = new b0_2(v);
        seq.c = -1;
        return seq;
    }
}
