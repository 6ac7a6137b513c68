/*
 * Adapts the JDK X509CertSelector to the Selector interface so it can test arbitrary objects.
 * match(Object) rejects anything that is not an X509Certificate and passes the rest to the
 * inherited criteria check, and match(Certificate) funnels back through it. copyOf turns a plain
 * X509CertSelector into this type by copying eighteen criteria one by one.
 */
package x509.store;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;

public class ExtendedX509CertSelector
    extends X509CertSelector
    implements org.bouncycastle.util.Selector
{
    public static ExtendedX509CertSelector copyOf(
        X509CertSelector   sel)
    {
        ExtendedX509CertSelector newSelector = new ExtendedX509CertSelector();

        newSelector.setAuthorityKeyIdentifier(sel.getAuthorityKeyIdentifier());
        newSelector.setBasicConstraints(sel.getBasicConstraints());
        newSelector.setCertificate(sel.getCertificate());
        newSelector.setCertificateValid(sel.getCertificateValid());
        newSelector.setMatchAllSubjectAltNames(sel.getMatchAllSubjectAltNames());
        // These six setters can throw IOException on the encoded forms they accept. A failure
        // becomes IllegalArgumentException, and the criteria after it are not copied.
        try
        {
            newSelector.setPathToNames(sel.getPathToNames());
            newSelector.setExtendedKeyUsage(sel.getExtendedKeyUsage());
            newSelector.setNameConstraints(sel.getNameConstraints());
            newSelector.setPolicy(sel.getPolicy());
            newSelector.setSubjectPublicKeyAlgID(sel.getSubjectPublicKeyAlgID());
            newSelector.setSubjectAlternativeNames(sel.getSubjectAlternativeNames());
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("error in passed in selector: " + e);
        }

        newSelector.setIssuer(sel.getIssuer());
        newSelector.setKeyUsage(sel.getKeyUsage());
        newSelector.setPrivateKeyValid(sel.getPrivateKeyValid());
        newSelector.setSerialNumber(sel.getSerialNumber());
        newSelector.setSubject(sel.getSubject());
        newSelector.setSubjectKeyIdentifier(sel.getSubjectKeyIdentifier());
        newSelector.setSubjectPublicKey(sel.getSubjectPublicKey());

        return newSelector;
    }

    public Object clone()
    {
        // X509CertSelector.clone keeps the runtime class, so the cast to this type holds.
        return (ExtendedX509CertSelector)super.clone();
    }

    public boolean match(
        Object obj)
    {
        // null fails this test as well.
        if (!(obj instanceof X509Certificate))
        {
            return false;
        }

        // super.match calls the inherited check directly; calling match(Certificate) here would
        // route back into this method and recurse.
        return super.match((X509Certificate)obj);
    }

    /**
     * Sends the inherited match through match(Object), so both entry points share one type check.
     */
    public boolean match(
        Certificate cert)
    {
        return match((Object) cert);
    }
}
