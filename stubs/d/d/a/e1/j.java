/*
 * Stand-in for the billing SDK's setup intent (not served): S1 its status, U1 its last error
 * (null when there is none) with the message in d.
 */
package d.d.a.e1;

public class j {

    public final p.d_2 S1;
    public final a_2 U1;

    public j(p.d_2 status, String errorMessage) {
        this.S1 = status;
        this.U1 = errorMessage == null ? null : new a_2(errorMessage);
    }

    /** The setup intent's last error. */
    public static class a_2 {

        public final String d;

        public a_2(String message) {
            this.d = message;
        }
    }
}
