/* Stand-in for the billing SDK's intent (not served): only its status enum is used. */
package d.d.a.e1;

public final class p {

    private p() {
    }

    /** The status of a setup intent. */
    public enum d_2 {
        Succeeded,
        RequiresPaymentMethod
    }
}
