/*
 * A single shared click listener, reached through INSTANCE because the constructor is private; its
 * onClick ignores both arguments and does nothing.
 */
package app.booking;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    private CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
