/* Stand-in for the billing SDK's card token (not served): a is the token id. */
package d.d.a.e1;

public class r {

    public final String a;

    public r(String a) {
        this.a = a;
    }
}
