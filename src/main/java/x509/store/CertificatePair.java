package x509.store;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.X509CertificateObject;

/**
 * Holds a forward and a reverse certificate. Either may be null.
 */
public class CertificatePair
{
    public X509Certificate  forward;
    public X509Certificate  reverse;

    /**
     * Constructor
     *
     * @param certPair the source pair; either certificate may be absent.
     * @throws java.security.cert.CertificateParsingException if a certificate cannot be parsed.
     */
    public CertificatePair(
        org.bouncycastle.asn1.x509.CertificatePair certPair)
        throws CertificateParsingException
    {
        new org.bouncycastle.jcajce.util.BCJcaJceHelper();

        // Each certificate is built only when present. An absent one leaves its field null.
        if (certPair.getForward() != null)
        {
            this.forward = new X509CertificateObject(certPair.getForward());
        }

        if (certPair.getReverse() != null)
        {
            this.reverse = new X509CertificateObject(certPair.getReverse());
        }
    }

    /**
     * Equality method for certificate pairs.
     *
     * @param other The object to check equality with.
     * @return Returns true if this object and <code>other</code> are equal,
     * false otherwise.
     */
    public boolean equals(
        Object other)
    {
        if (other == null)
        {
            return false;
        }

        if (!(other instanceof CertificatePair))
        {
            return false;
        }

        CertificatePair pair = (CertificatePair)other;

        // Two absent certificates count as equal. One absent and one present do not.
        boolean forwardEqual = (this.forward != null) ? this.forward
            .equals(pair.forward) : (pair.forward == null);

        boolean reverseEqual = (this.reverse != null) ? this.reverse
            .equals(pair.reverse) : (pair.reverse == null);

        if (forwardEqual && reverseEqual)
        {
            return true;
        }

        return false;
    }

    /**
     * @return -1 xored with the forward hash, then multiplied by 17 and
     * xored with the reverse hash; absent certificates are skipped.
     */
    public int hashCode()
    {
        // Starting at -1, a pair with neither certificate hashes to -1. With only a reverse
        // certificate, the result is -17 ^ reverse hash. Equal pairs hash alike because both use
        // the certificates' own hashCode.
        int hashcode = -1;
        if (this.forward != null)
        {
            hashcode ^= this.forward.hashCode();
        }

        if (this.reverse != null)
        {
            hashcode = hashcode * 17 ^ this.reverse.hashCode();
        }

        return hashcode;
    }
}
