/*
 * Stand-in for the billing SDK's payment-method parameters (not served): a card and billing
 * details. The stand-in service reads none of them back.
 */
package d.d.a.e1;

public class i {

    public i(b_2 card, h_2.b_2 billingDetails, Object metadata) {
    }

    /** Card parameters. */
    public static class b_2 {

        public b_2(a_2 card, Object unused) {
        }

        /** Card fields: a the number, b the month, c the year, d the cvc. */
        public static class a_2 {

            public String a;
            public Integer b;
            public Integer c;
            public String d;
        }
    }
}
