package app.booking;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host as a device would: location granted, a GPS fix given, the activity
 * started, and the main looper run in real time while the socket reader and the screens' timers
 * post to it.
 */
public class AppHost {
    public static final double LAT = 52.2100, LNG = 0.1300;

    public static ActivityController<EasybookActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        giveFix(LAT, LNG);
        ActivityController<EasybookActivity> controller = Robolectric.buildActivity(EasybookActivity.class).setup();
        giveFix(LAT, LNG);
        return controller;
    }

    /** A GPS fix, with the satellite count a device puts in its extras; also the last known one. */
    public static void giveFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the screen with this title shows, or the seconds run out. */
    public static boolean waitFor(EasybookActivity activity, String title, double seconds) {
        return waitUntil(() -> title.equals(activity.controller.title), seconds);
    }

    /** Runs the looper until the view of the current screen shows the text; fails if it does not. */
    public static void waitForText(EasybookActivity activity, int id, String text) {
        org.junit.Assert.assertTrue(text, waitUntil(() -> text.equals(text(activity, id)), 10));
    }

    public interface Check {
        boolean done();
    }

    public static boolean waitUntil(Check check, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (true) {
            idle();
            if (check.done()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Stores a registered user, as the set-up screens leave them, so the app starts online. */
    public static void registered(String number, String name) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userinfo", 0).edit().putString("Cnum", number).putString("Cname", name).commit();
        app.getSharedPreferences("PinValid", 0).edit().putBoolean("Val", true).commit();
    }

    /** Types the text into a field of the current screen and presses Enter on it. */
    public static void enter(EasybookActivity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    public static void click(EasybookActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Every text the view shows from now on. */
    public static List<String> watch(TextView view) {
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    /** The text of a view of the current screen, "" when it has none. */
    public static String text(EasybookActivity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The texts the current screen shows, in layout order. */
    public static List<String> texts(EasybookActivity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView().findViewById(android.R.id.content), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
