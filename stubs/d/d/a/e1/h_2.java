/* Stand-in for the billing SDK's payment method (not served): only its billing details are used. */
package d.d.a.e1;

public final class h_2 {

    private h_2() {
    }

    /** Billing details, made by b_3. */
    public static class b_2 {

        private b_2() {
        }

        /** Builder: d the postal code. */
        public static class b_3 {

            public String d;

            public b_2 a() {
                return new b_2();
            }
        }
    }
}
