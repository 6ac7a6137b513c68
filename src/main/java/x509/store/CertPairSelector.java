/*
 * Selects certificate pairs. A candidate matches only when it is a CertificatePair, each selector
 * that is set accepts its corresponding certificate, and, if pair is set, the candidate equals
 * pair. Criteria left unset are skipped.
 */
package x509.store;

public class CertPairSelector implements org.bouncycastle.util.Selector
{
    public CertificatePair  pair;
    public ExtendedX509CertSelector  forwardSelector;
    public ExtendedX509CertSelector  reverseSelector;

    public CertPairSelector()
    {
    }

    public Object clone()
    {
        CertPairSelector sel = new CertPairSelector();
        // pair is shared by reference and only the selectors are cloned, so changing the copy's
        // selector criteria leaves this one alone.
        sel.pair = pair;

        if (forwardSelector != null)
        {
            sel.forwardSelector = (ExtendedX509CertSelector)forwardSelector.clone();
        }

        if (reverseSelector != null)
        {
            sel.reverseSelector = (ExtendedX509CertSelector)reverseSelector.clone();
        }

        return sel;
    }

    public boolean match(Object obj)
    {
        try
        {
            if (!(obj instanceof CertificatePair))
            {
                return false;
            }

            CertificatePair tmp = (CertificatePair)obj;

            if (forwardSelector != null)
            {
                // A missing forward certificate is null, which ExtendedX509CertSelector.match
                // rejects, so setting this selector excludes pairs that lack one.
                if (!forwardSelector.match(tmp.forward))
                {
                    return false;
                }
            }

            if (reverseSelector != null)
            {
                if (!reverseSelector.match(tmp.reverse))
                {
                    return false;
                }
            }

            if (pair != null)
            {
                return (pair.equals(obj));
            }

            return true;
        }
        catch (Exception e)
        {
            // An exception from any check counts as no match.
            return false;
        }
    }
}
