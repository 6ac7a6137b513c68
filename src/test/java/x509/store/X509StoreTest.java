/*
 * Tests the X.509 store classes using certificates built in memory with Bouncy Castle.
 * makeCertificates creates three self-signed certificates once for the class, and pair() wraps two
 * of them, either of which may be null, in the store's CertificatePair through a Bouncy Castle
 * ASN.1 pair. The tests cover pair equality and hashing, CertPairSelector matching and cloning, an
 * ExtendedX509CertSelector copied from a plain X509CertSelector, and CollectionStoreParameters
 * copying and null checks.
 */
package x509.store;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509CertSelector;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import x509.store.support.StoreException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class X509StoreTest {
    /**
     * Shared by all tests and set once in makeCertificates; their subject names and serials (1, 2,
     * 3) differ, so selectors can tell them apart.
     */
    static Certificate forward, reverse, other;

    /** A self-signed version 1 certificate for the name. */
    static Certificate certificate(String name, int serial) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // The same identifier, with NULL parameters, goes into both the body and the outer
        // sequence, and it matches the SHA256withRSA signer used below.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V1TBSCertificateGenerator tbs = new V1TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setIssuer(new X500Name("CN=" + name));
        tbs.setSubject(new X500Name("CN=" + name));
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 86400000L * 365)));
        tbs.setSignature(algorithm);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(body.getEncoded());
        ASN1EncodableVector parts = new ASN1EncodableVector();
        parts.add(body);
        parts.add(algorithm);
        parts.add(new DERBitString(signer.sign()));
        return Certificate.getInstance(new DERSequence(parts));
    }

    /**
     * Goes through Bouncy Castle's ASN.1 pair; a null argument gives a pair without that side,
     * which the tests use for the null cases.
     */
    static CertificatePair pair(Certificate f, Certificate r) throws Exception {
        return new CertificatePair(new org.bouncycastle.asn1.x509.CertificatePair(f, r));
    }

    /**
     * A selector whose only criterion is the subject CN=name.
     */
    static ExtendedX509CertSelector subject(String name) {
        ExtendedX509CertSelector selector = new ExtendedX509CertSelector();
        selector.setSubject(new X500Principal("CN=" + name));
        return selector;
    }

    @BeforeClass
    public static void makeCertificates() throws Exception {
        forward = certificate("Forward", 1);
        reverse = certificate("Reverse", 2);
        other = certificate("Other", 3);
    }

    @Test
    public void aPairIsReadFromAsn1AndComparedByItsCertificates() throws Exception {
        CertificatePair pair = pair(forward, reverse);
        assertEquals("CN=Forward", pair.forward.getSubjectX500Principal().getName());
        assertEquals("CN=Reverse", pair.reverse.getSubjectX500Principal().getName());
        // Pairs compare by the certificates they hold, not by identity: two pairs built separately
        // from the same certificates are equal and hash alike.
        assertEquals(pair, pair(forward, reverse));
        assertEquals(pair.hashCode(), pair(forward, reverse).hashCode());
        assertNotEquals(pair, pair(forward, other));
        assertNotEquals(pair, pair(null, reverse));
        assertNotEquals(pair, null);
        assertNotEquals(pair, "pair");
        CertificatePair empty = pair(null, null);
        assertEquals(empty, pair(null, null));
        // The test expects a pair with both sides null to hash to -1, and a pair with only a
        // reverse certificate to hash to -17 XOR that certificate's hash.
        assertEquals(-1, empty.hashCode());
        assertEquals(-17 ^ pair(null, reverse).reverse.hashCode(), pair(null, reverse).hashCode());
    }

    @Test
    public void aPairSelectorChecksEachCriterionThatIsSet() throws Exception {
        CertificatePair pair = pair(forward, reverse);
        CertPairSelector selector = new CertPairSelector();
        // With no criteria set, any pair matches, but a non-pair object or null does not.
        assertTrue(selector.match(pair));
        assertFalse(selector.match("not a pair"));
        assertFalse(selector.match(null));
        selector.forwardSelector = subject("Forward");
        selector.reverseSelector = subject("Reverse");
        assertTrue(selector.match(pair));
        assertFalse(selector.match(pair(other, reverse)));
        assertFalse(selector.match(pair(forward, other)));
        selector.pair = pair(forward, reverse);
        assertTrue(selector.match(pair));
        // The clone is expected to share the pair object but hold a different forward selector
        // that still matches.
        CertPairSelector copy = (CertPairSelector) selector.clone();
        assertSame(selector.pair, copy.pair);
        assertTrue(copy.forwardSelector != selector.forwardSelector && copy.match(pair));
        // With the reverse selector cleared and the pair criterion set to (forward, null), the
        // copy no longer matches (forward, reverse), so the pair criterion compares both sides,
        // including a null one.
        copy.reverseSelector = null;
        copy.pair = pair(forward, null);
        assertFalse(copy.match(pair));
    }

    @Test
    public void aCopiedCertSelectorMatchesCertificatesOnly() throws Exception {
        // The criteria are subject CN=Forward and serial 1; the forward certificate was made with
        // serial 1, so it matches and the other certificate does not.
        X509CertSelector plain = new X509CertSelector();
        plain.setSubject(new X500Principal("CN=Forward"));
        plain.setSerialNumber(BigInteger.ONE);
        ExtendedX509CertSelector selector = ExtendedX509CertSelector.copyOf(plain);
        CertificatePair pair = pair(forward, other);
        assertTrue(selector.match(pair.forward));
        // The Object overload matches the same certificate, but rejects null and a string that
        // merely spells the subject name.
        assertTrue(selector.match((Object) pair.forward));
        assertFalse(selector.match(pair.reverse));
        assertFalse(selector.match((Object) null));
        assertFalse(selector.match("CN=Forward"));
        assertEquals(BigInteger.ONE, selector.getSerialNumber());
    }

    @Test
    public void collectionParametersHandOutCopiesAndRefuseNull() {
        List<String> items = new ArrayList<>(List.of("a", "b"));
        CollectionStoreParameters params = new CollectionStoreParameters(items);
        // getCollection returns a copy, so clearing it leaves the parameters' two items in place.
        params.getCollection().clear();
        assertEquals(2, params.getCollection().size());
        // clone is expected to share the very list passed to the constructor, so changes the
        // caller makes to that list show through.
        assertSame(items, ((CollectionStoreParameters) params.clone()).collection);
        assertEquals("X509CollectionStoreParameters: [\n  collection: [a, b]\n]", params.toString());
        try {
            // A null collection is refused with a NullPointerException that carries this exact
            // message.
            new CollectionStoreParameters(null);
            fail("null must be refused");
        } catch (NullPointerException e) {
            assertEquals("collection cannot be null", e.getMessage());
        }
        IOException cause = new IOException("bad stream");
        // StoreException keeps the exact cause object it was given.
        assertSame(cause, new StoreException("cannot read", cause).getCause());
    }
}
