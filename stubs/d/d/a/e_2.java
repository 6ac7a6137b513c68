/* Stand-in for the billing SDK's request holder (not served): only its options class is used. */
package d.d.a;

public final class e_2 {

    private e_2() {
    }

    /** Request options: the publishable key and the connected account. Nothing here reads them. */
    public static final class a_2 {

        public a_2(String key, String account) {
        }
    }
}
