package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserSettings {
    public boolean userInfoValid;               //Flag for user info
    public boolean pinValid;                    //Read from the PinValid preferences
    public String phoneNumber;
    public String customerName;
    public EasybookActivity activity;

    /**
     * Reads the phone number and name from userinfo and Val from PinValid. Missing entries fall
     * back to empty text or false.
     */
    public UserSettings(EasybookActivity activity) {
        this.activity=activity;
        // Cleared before the guarded block, so any failure while loading leaves the user info
        // marked invalid.
        userInfoValid = false;
        try {
            SharedPreferences settings;
            Log.w("Easybook", "LOADING LOCAL SETTINGS");
            settings = activity.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            try {
                phoneNumber = settings.getString("Cnum", "");
            } catch (Exception ex) {
                phoneNumber = "";
            }
            try {
                customerName = settings.getString("Cname", "");
            } catch (Exception ex) {
                customerName = "";
            }
            validateUserInfo();
        } catch (Exception ex) {
        }
        SharedPreferences pin = activity.getApplicationContext().getSharedPreferences("PinValid", Context.MODE_PRIVATE);
        boolean val = false;
        try {
            val = pin.getBoolean("Val", false);
        } catch (Exception ex) {
            Log.e("Easybook", "CheckPin Write Failed");
        }
        pinValid = val;
    }

    /**
     * Phone number and name must both be non-empty. The flag is cleared first, so a failed check
     * never leaves an earlier true.
     */
    public final boolean validateUserInfo() {
        userInfoValid = false;
        if (phoneNumber.contentEquals("")) {
            return false;
        }
        if (customerName.contentEquals(""))
            return false;
        userInfoValid = true;   //It is valid now.
        return true;
    }
}
