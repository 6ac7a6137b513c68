/* Stand-in for the billing SDK's setup result (not served): holds the setup intent. */
package d.d.a;

import d.d.a.e1.j;

public class k0 {

    public final j a;

    public k0(j a) {
        this.a = a;
    }
}
