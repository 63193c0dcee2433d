// Part of the certificate server's replacement (see CertServer): the PDF desk. It keeps uploaded
// PDFs by a random id, prepares a PDF signature (PDFBox's incremental external signing) whose CMS
// signed attributes the user's key signs, embeds the finished CMS, and verifies the signatures of
// a signed PDF (BouncyCastle).
package cn.com.brivotia.server;

import android.util.Base64;

import cn.com.brivotia.mobile.android.jni.SmCrypto;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInfoGeneratorBuilder;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PdfDesk {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    /** A PDF by its random id: the owner, the file and, once signed, the signed file. */
    static final class Pdf {
        String owner;
        byte[] file;
        byte[] signed;
        PDDocument document;
        ExternalSigningSupport signing;
        ByteArrayOutputStream out;
        X509CertificateHolder cert;
        AttributeTable attributes;
        byte[] e;
        byte[] content;
        /** The server's session when it starts a collaborative signature. */
        byte[] session;
    }

    final Map<String, Pdf> pdfs = new ConcurrentHashMap<>();

    static String sm3Hex(byte[] data) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(data, 0, data.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        return Hex.toHexString(out);
    }

    String upload(String owner, byte[] file) {
        Pdf pdf = new Pdf();
        pdf.owner = owner;
        pdf.file = file;
        String random = new java.math.BigInteger(64, SmCrypto.RANDOM).toString(16);
        pdfs.put(random, pdf);
        return random;
    }

    /**
     * Opens a signature for the signer's certificate over the PDF and returns e, the SM2 digest of
     * the CMS signed attributes that the signer's key is to sign.
     */
    byte[] prepare(Pdf pdf, X509CertificateHolder cert, String name, String reason) throws Exception {
        PDDocument document = Loader.loadPDF(pdf.file);
        PDSignature signature = new PDSignature();
        signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
        signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
        signature.setName(name);
        signature.setReason(reason);
        signature.setSignDate(Calendar.getInstance());
        document.addSignature(signature);
        pdf.out = new ByteArrayOutputStream();
        pdf.signing = document.saveIncrementalForExternalSigning(pdf.out);
        byte[] content = pdf.content = pdf.signing.getContent().readAllBytes();
        SM3Digest sm3 = new SM3Digest();
        sm3.update(content, 0, content.length);
        byte[] digest = new byte[32];
        sm3.doFinal(digest, 0);
        ASN1EncodableVector attributes = new ASN1EncodableVector();
        attributes.add(new Attribute(CMSAttributes.contentType, new DERSet(org.bouncycastle.asn1.cms.CMSObjectIdentifiers.data)));
        attributes.add(new Attribute(CMSAttributes.signingTime, new DERSet(new Time(new Date()))));
        attributes.add(new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(digest))));
        pdf.attributes = new AttributeTable(attributes);
        pdf.document = document;
        pdf.cert = cert;
        pdf.e = SmCrypto.e(SmCrypto.point(cert), new DERSet(attributes).getEncoded(ASN1Encoding.DER));
        return pdf.e;
    }

    /** Embeds the CMS around the signer's signature (DER) once it verifies over e. */
    boolean finish(Pdf pdf, byte[] signature) throws Exception {
        if (pdf.signing == null || signature == null || !SmCrypto.verifyDigest(SmCrypto.point(pdf.cert), pdf.e, signature)) {
            return false;
        }
        AlgorithmIdentifier sm2 = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        ContentSigner signer = new ContentSigner() {
            public AlgorithmIdentifier getAlgorithmIdentifier() { return sm2; }
            public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }
            public byte[] getSignature() { return signature; }
        };
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new SignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
                .setSignedAttributeGenerator(parameters -> pdf.attributes).build(signer, pdf.cert));
        generator.addCertificate(pdf.cert);
        pdf.signing.setSignature(generator.generate(new CMSProcessableByteArray(pdf.content), false).getEncoded());
        pdf.document.close();
        pdf.signed = pdf.out.toByteArray();
        pdf.signing = null;
        return true;
    }

    /** Whether the PDF holds signatures and each verifies over its byte range with a certificate the CA issued. */
    static boolean verify(byte[] file, X509CertificateHolder ca) {
        try (PDDocument document = Loader.loadPDF(file)) {
            if (document.getSignatureDictionaries().isEmpty()) return false;
            for (PDSignature signature : document.getSignatureDictionaries()) {
                CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(file)), signature.getContents(file));
                SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
                X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
                if (!cert.isSignatureValid(new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().setProvider(BC).build(ca))
                        || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
