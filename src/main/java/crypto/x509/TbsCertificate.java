/*
 * Holds the fields of a certificate body. d either returns the stored encoded value or rebuilds
 * one from the fields, depending on two lookups of a named setting. A rebuild adds the values in a
 * fixed order and inserts the optional ones only when they are present.
 */
package crypto.x509;

import u3.K_2;
import u3.P_2;
import u3.b0_2;
import u3.l;
import u3.m;
import u3.s_2;
import u3.v_2;

public final class TbsCertificate extends m {
	public l version;
	public l serialNumber;
	public AlgorithmIdentifier signature;
	public J3.c_2 issuer;
	public Time notBefore, notAfter;
	public J3.c_2 subject;
	public SubjectPublicKeyInfo subjectPublicKeyInfo;
	public P_2 issuerUniqueId, subjectUniqueId;
	public Extensions extensions;
	
	@Override
	public final s_2 d() {
		String allowNonDerCertProprty = a4.c_2.a("org.bouncycastle.x509.allow_non-der_tbscert");
		// When the first lookup returns null, the second is skipped and allowNonDerCert stays
		// false, which makes d return encoded.
		boolean allowNonDerCert = allowNonDerCertProprty == null ? false : a4.c_2.b("org.bouncycastle.x509.allow_non-der_tbscert");

		// rebuild from the fields only when the property is set without its override
		if (allowNonDerCertProprty != null && !allowNonDerCert)
        {
			u3.h v = new u3.h();
	
	        if (!version.t(0))
	        {
	            v.a(new K_2(true, 0, version, 1));
	        }
	
	        v.a(serialNumber);
	        v.a(signature);
	        v.a(issuer);
	
	        //
	        // before and after dates
	        //
	        u3.h validity = new u3.h(2);
	
	        validity.a(notBefore);
	        validity.a(notAfter);
	
	        b0_2 validitySeq = new b0_2(validity);
	        validitySeq.c = -1;
	        v.a(validitySeq);
	
	        if (subject != null)
	        {
	            v.a(subject);
	        }
	        else
	        {
	            // A null subject is written as an empty b0_2, so its position in the sequence is
	            // still filled.
	            b0_2 emptySeq = new b0_2(0);        // null DN
	            emptySeq.c = -1;
	            v.a(emptySeq);
	        }
	
	        v.a(subjectPublicKeyInfo);
	
	        //
	        // add in optional elements.
	        //
	        if (issuerUniqueId != null)
	        {
	            v.a(new K_2(2, 128, 1, issuerUniqueId, 1));
	        }
	
	        if (subjectUniqueId != null)
	        {
	            v.a(new K_2(2, 128, 2, subjectUniqueId, 1));
	        }
	
	        if (extensions != null)
	        {
	            v.a(new K_2(true, 3, extensions, 1));
	        }
	
	        b0_2 seq = new b0_2(v);
	        seq.c = -1;
	        return seq;
        }
		
		// Whenever the rebuild branch is skipped, this returns encoded as stored, which is null if
		// it was never set.
		return encoded;
	}
	
	public v_2 encoded;
	
}
