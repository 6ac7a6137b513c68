/*
 * Stand-in for the support library's AppCompatActivity (its AAR is not built here): a platform
 * Activity that offers the support action bar, the Up callback and the fragment manager under the
 * support names.
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {

    private ActionBar supportBar;

    /** The action bar, a wrapper over the platform one, made on first use and then kept. */
    public ActionBar getSupportActionBar() {
        if (supportBar == null) {
            supportBar = new ActionBar(getActionBar());
        }
        return supportBar;
    }

    /** Called when Up (the home item) is chosen; subclasses override it. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onSupportNavigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    /** The platform fragment manager, under the support library's name. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
