/* Stand-in for the billing SDK's payment-intent confirm parameters (not served): a marker type. */
package d.d.a.e1;

public interface d_2 {
}
