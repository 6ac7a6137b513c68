/*
 * Stand-in for the support library's action bar (its AAR is not built here): forwards to the
 * platform android.app.ActionBar, and does nothing when there is none.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        if (bar != null) {
            bar.setSubtitle(subtitle);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showUp);
        }
    }
}
