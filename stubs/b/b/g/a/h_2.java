/*
 * Stand-in for the support library's activity (not served): a platform Activity that offers the
 * support-style action bar p(), the Up callback r() and the fragment manager under the support name.
 */
package b.b.g.a;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

public class h_2 extends Activity {

    private ActionBar supportBar;

    /** The action bar, a wrapper over the platform one, made on first use and then kept. */
    public ActionBar p() {
        if (supportBar == null) {
            supportBar = new ActionBar(getActionBar());
        }
        return supportBar;
    }

    /** Called when Up (the home item) is chosen; subclasses override it. */
    public boolean r() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return r();
        }
        return super.onOptionsItemSelected(item);
    }

    /** The platform fragment manager, under the support library's name. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
