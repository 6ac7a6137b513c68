/*
 * Reads and writes string values in one private SharedPreferences file named prefName, fetched
 * through the application context on every call.
 */
package app.booking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    public Activity appCon;
    public String prefName;
    public PrefStore(Activity context,String prefName)
    {
        appCon=context;
        this.prefName=prefName;
    }
    public String getString(String key)
    {
        SharedPreferences prefs = appCon.getApplicationContext().
                getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getString(key,"");//no id: default value
    }
    public void putString(String key, String value)
    {
        SharedPreferences prefs = appCon.getApplicationContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(key,value);
        // commit writes synchronously and returns success, and that result is ignored here.
        prefEditor.commit();
    }
}
