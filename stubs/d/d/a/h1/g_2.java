/* Stand-in for the billing SDK's host (not served): the activity that receives the result. */
package d.d.a.h1;

import android.app.Activity;

public class g_2 {

    public g_2(Activity a, Object b, Object c) {
    }
}
