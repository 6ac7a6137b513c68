/*
 * Places a phone call to phoneNumber, which must be set before dial is called. If permission to
 * call is missing, the SecurityException is caught and a toast is shown instead.
 */
package app.booking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class PhoneCaller {

    public Activity activity;
    public String phoneNumber;


    public PhoneCaller(Activity act) { activity = act; }

    public final void dial() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivity(callIntent);
        } catch (SecurityException e) {
            Toast.makeText(activity, "No Phone Access", Toast.LENGTH_LONG).show();
        }
    }

}
