/*
 * Stand-in for the billing SDK's setup-result adapter (not served): passes a looked-up setup
 * intent to the result callback as a k0. The flow outcome code is accepted and not used.
 */
package d.d.a;

public class v {

    final g_2 callback;

    public v(g_2 callback, int flowOutcome) {
        this.callback = callback;
    }
}
