/*
 * A single shared click listener, reached only through INSTANCE because the constructor is
 * private; onClick ignores its arguments and does nothing.
 */
package app.booking;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
