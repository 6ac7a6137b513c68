/* Stand-in for the billing SDK's result callback (not served): b gets the result, a the error. */
package d.d.a;

public interface g_2 {

    void b(Object result);

    void a(Exception e);
}
