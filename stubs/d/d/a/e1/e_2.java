/* Stand-in for the billing SDK's setup-intent confirm parameters (not served), with their builder. */
package d.d.a.e1;

public class e_2 {

    public e_2(b_2 builder, Object unused) {
    }

    /** Builder: the client secret, c the payment method, d the return address. */
    public static class b_2 {

        public i c;
        public String d;

        public b_2(String clientSecret, Object unused) {
        }
    }
}
