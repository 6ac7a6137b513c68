/* Stand-in for the billing SDK's service error (not served): the request was refused. */
package d.d.a.d1;

public class h_2 extends Exception {

    public h_2(String message) {
        super(message);
    }
}
