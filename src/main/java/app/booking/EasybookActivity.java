/*
 * Hosts the main booking screen: it builds helpers, GPS tracking, a server client and a screen
 * flow controller in onCreate, then hands navigation, menu and back presses to that controller.
 * Saved payment methods live in a PrefStore as entries PAY0, PAY1 and so on, with their count
 * under "PayMethods", and are mirrored into an in-memory array. onPause stops GPS updates and
 * shuts down the server socket, and onResume restarts both on later resumes. A card setup result
 * arrives in onActivityResult, where the SetupIntent is fetched and its status is shown in a
 * dialog. Numeric text from the server is parsed leniently by parseFloat and parseInt.
 */
package app.booking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.stripe.android.ApiRequest;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentController;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class EasybookActivity extends AppCompatActivity {
    public AccountInfo streetEntry;
    public UserSettings settings;
    public ServerClient connection;
    public CompanyInfo phoneInfo;
    public PhoneCaller callHelper;
    public GpsTracker gps;
    public BookingJob primaryOrder,secondaryOrder;
    public PrefStore payStore;

    /**
     * Mirrors the stored entries PAY0 to PAY(payMethodCount-1), in the same order. loadPayMethods
     * replaces this array rather than resizing it.
     */
    public FormData[] payMethods;
    public int jobCount,payMethodCount,carSlots,streetMode;

    public String applicationId, appVersion, jobList,etaText,lastResponse;

    public boolean loggedIn,canOpenMenu,canCall,pendingRequest,exitRequested;
    public DelimitedRows streetList,destinationList;
    public boolean matchesFound,gpsStarted;
    public CarPosition[] carPositions;
    public boolean setupDone;
    public String area;


    /**
     * Rebuilds payMethods from preferences. The count is read from the "PayMethods" key of the
     * store's SharedPreferences file, with a default of 0, so a fresh install gets an empty array.
     * Each "PAY"+i string is then parsed into a FormData. currentPayMethod is also reset to an
     * empty FormData on every call, so any selection made earlier is lost after a reload.
     */
    public final void loadPayMethods() {
        // LOAD PAYMENTS FROM PREFERENCES
        currentPayMethod = new FormData();
        PrefStore store = payStore;
        Context applicationContext = store.appCon.getApplicationContext();
        payMethodCount = applicationContext.getSharedPreferences(store.prefName, MODE_PRIVATE).getInt("PayMethods", 0);
        payMethods = new FormData[payMethodCount];

        for (int i = 0; i < payMethodCount; i++) {
            String temp = payStore.getString("PAY" + i);
            payMethods[i] = new FormData(temp);
        }
    }

    /**
     * Replaced by a blank FormData each time loadPayMethods runs.
     */
    public FormData currentPayMethod;
    public LoyaltyRules tracker;
    public String[] searchMatches;

    /**
     * Appends a payment at the next free index and returns that index. For example, with
     * payMethodCount 2 the payment is written as PAY2, the count becomes 3 and 2 is returned. The
     * entry is written before the new count is committed, so the stored count never covers a
     * missing entry. commit() is synchronous, so the reload that follows reads the updated count.
     */
    public int addPayment(FormData newPayment) {
        Log.e("Easybook","ADD PAYMENT **** PAY"+payMethodCount);
        payStore.putString("PAY" + payMethodCount, newPayment.serialize());
        payMethodCount++;
        SharedPreferences.Editor editor = payStore.appCon.getApplicationContext().getSharedPreferences(payStore.prefName, MODE_PRIVATE).edit();
        editor.putInt("PayMethods",payMethodCount);
        editor.commit();
        reloadPayMethods();
        return payMethodCount - 1;
    }

    /**
     * loadPayMethods allocates a fresh array sized from the stored count, so after this call
     * payMethods reflects exactly what is in preferences.
     */
    public final void reloadPayMethods() {
        // RELOAD ALL PAYMENTS
        for (int i = 0; i < payMethodCount - 1; i++) {
            payMethods[i] = null;
        }
        loadPayMethods();
    }

    /**
     * Handles the return from the card setup flow. Only request code 50001 with non-null data is
     * processed. An "exception" extra goes straight to onError. Otherwise a RetrieveIntentTask
     * fetches the SetupIntent using the "client_secret" extra, and SetupResultCallback passes the
     * result, with the "flow_outcome" extra (default 0), on to outcomeListener.onSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Easybook","1");
        super.onActivityResult(requestCode, resultCode, data);
        // The callbacks hold only a weak reference, so they do not keep a finished activity alive.
        // If the activity has been collected, no dialog is shown.
        final WeakReference<Activity> activity = new WeakReference<>(this);
        Log.e("Easybook","2");
        Stripe stripe = new Stripe(this, phoneInfo.paymentKey);
        ApiResultCallback outcomeListener = new ApiResultCallback() {
            @Override
            public void onSuccess(Object result) {
                final SetupIntent intent=((SetupIntentResult) result).intent;
                StripeIntent.Status status = intent.status;
                // Only Succeeded and RequiresPaymentMethod produce a dialog; any other status is
                // ignored here. Each dialog is built inside runOnUiThread so that it is created on
                // the UI thread.
                if (status==StripeIntent.Status.Succeeded) {
                    Log.e("Easybook","Success");
                    runOnUiThread(() -> {
                        Activity activity1 = activity.get();
                        if (activity1 != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity1);
                            builder.setTitle("Setup completed");
                            // Pretty-printing JSON serializer
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            String json;
                            if (intent == null) {
                                JsonNull jsonNull = JsonNull.INSTANCE;
                                StringWriter writer = new StringWriter();
                                try {
                                    gson.toJson(jsonNull, gson.newJsonWriter(writer));
                                } catch (IOException ioe) {
                                    throw new JsonIOException(ioe);
                                }
                                json = writer.toString();
                            } else {
                                StringWriter writer = new StringWriter();
                                try {
                                    gson.toJson(intent, SetupIntent.class, gson.newJsonWriter(writer));
                                } catch (IOException ioe) {
                                    throw new JsonIOException(ioe);
                                }
                                json = writer.toString();
                            }
                            builder.setMessage(json);
                            builder.setPositiveButton("Restart demo", CancelDialogListener.INSTANCE);
                            builder.create().show();
                        }  });
                }
                else if (status==StripeIntent.Status.RequiresPaymentMethod)
                {
                    Log.e("Easybook","RequiresPaymentMethod");
                    runOnUiThread(() -> {
                        Activity activity1 = activity.get();
                        if (activity1 != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity1);
                            builder.setTitle("Setup failed");
                            // With RequiresPaymentMethod, the setup error's message is shown to
                            // the user.
                            builder.setMessage(intent.lastSetupError.message);
                            builder.setPositiveButton("Ok", DismissDialogListener.INSTANCE);
                            builder.create().show();
                        }  });
                }

            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> {
                    Log.e("Easybook","onError");
                    Activity activity1 = activity.get();
                    if (activity1 != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity1);
                        builder.setMessage(e.toString());
                        builder.setPositiveButton("Ok", null);
                        builder.create().show();
                    }
                });
            }
        };

        if (data != null) {
            if (stripe.paymentController == null) {
                // throw null raises a NullPointerException, so a Stripe instance without a payment
                // controller fails here before any request is made.
                throw null;
            }
            if (requestCode == 50001) {
                ApiRequest.Options options = new ApiRequest.Options(stripe.defaultPublishableKey, stripe.stripeAccountId);
                PaymentController paymentController = stripe.paymentController;
                if (paymentController == null) {
                    throw null;
                }
                Serializable exception = data.getSerializableExtra("exception");

                if (exception instanceof Exception) {
                    outcomeListener.onError((Exception) exception);
                } else {
                    PaymentController.RetrieveIntentTask retrieveTask = new PaymentController.RetrieveIntentTask(
                            paymentController.stripeRepository,
                            data.getStringExtra("client_secret"),
                            options, new PaymentController.SetupResultCallback(outcomeListener, data.getIntExtra("flow_outcome", 0))
                    );
                    retrieveTask.execute();
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Easybook","ON Create ********");
        // The controller is created first because later steps set its action bar bridge and ask it
        // to show the first screen.
        controller=new FlowController(this);

        PackageInfo pInfo;
        try {

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
        } catch (Exception e) {
        }
        // The reported version is this fixed string, not the package versionName read above.
        appVersion = "A1.8";

        // Uniquely identify android, as company and driver id not known.
        String uniqueId;
        // The ID is cached in a static field and guarded by the AppConfig class lock, so only one
        // thread can create it. It is first loaded from the "PREF_UNIQUE_ID" preference. Only when
        // none is stored is a random UUID made and committed, so the same ID survives restarts.
        synchronized (AppConfig.class) {
            if (AppConfig.uniqueId == null) {
                SharedPreferences sharedPreferences = getSharedPreferences("PREF_UNIQUE_ID", MODE_PRIVATE);
                AppConfig.uniqueId = sharedPreferences.getString("PREF_UNIQUE_ID", null);
                if (AppConfig.uniqueId == null) {
                    AppConfig.uniqueId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("PREF_UNIQUE_ID", AppConfig.uniqueId);
                    editor.commit();
                }
            }
            uniqueId = AppConfig.uniqueId;
        }
        applicationId = uniqueId;

        callHelper=new PhoneCaller(this);
        phoneInfo=new CompanyInfo(this);
        settings=new UserSettings(this);
        streetEntry=new AccountInfo();
        primaryOrder =new BookingJob();
        secondaryOrder =new BookingJob();
        tracker=new LoyaltyRules();

        // payStore must exist before loadPayMethods, which reads through it.
        payStore = new PrefStore(this, "Book");
        loadPayMethods();
        gps=new GpsTracker(this);
        // The listener is attached before tracking starts, so the first provider change is also
        // reported.
        gps.callback = gpsChangeListener;

        // GPS NEEDS TO BE ACTIVATED BEFORE SERVER REQUEST FOR ANDROID 6.0+

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                String[] reqPermission = new String[1];
                reqPermission[0]=Manifest.permission.ACCESS_FINE_LOCATION;
                // Request code 999 is answered in onRequestPermissionsResult, which starts
                // tracking only if the user grants access.
                requestPermissions(reqPermission, 999);
            }
            else {
                gps.startTracking();
                gpsStarted=true;
            }

        }
        else {
            gps.startTracking();
            gpsStarted=true;
        }

        controller.bridge = getSupportActionBar();
        getSupportActionBar().setTitle("Hello");

        connection =new ServerClient(this);
        // connection is created before the home screen is shown, so the screen can use it.
        controller.showScreen(new HomeScreen());
    }
    /** Listens GPS on-off changes.*/
    public GpsChangeListener gpsChangeListener = new GpsChangeListener() {
        @Override
        public void onGpsChange(boolean ON) {
            Log.i("Easybook","GPSChange PROVIDER:"+gps.source);
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionmenu, menu);
        return true;
    }

    /**
     * Both orders parse the same status text. An OR, ARIV or POB status on the primary order opens
     * the track screen. COMP, NoSh, Can or Rej opens a status screen whose next screen is the job
     * list. These two sets do not overlap, so at most one screen change happens per call.
     */
    public void applyStatus(String xml) {
        // CHECK FOR TRACK SCREEN
        primaryOrder.setStatus(xml);
        secondaryOrder.setStatus(xml);

        if (primaryOrder.status==BookingStatus.OR || primaryOrder.status==BookingStatus.ARIV || primaryOrder.status==BookingStatus.POB) {
            // Track Screen
            secondaryOrder.hasLocation = true;
            controller.showScreen(new TrackInfoScreen());
        }
        if (primaryOrder.status==BookingStatus.COMP || primaryOrder.status==BookingStatus.NoSh || primaryOrder.status==BookingStatus.Can || primaryOrder.status==BookingStatus.Rej) {
            // Status screen
            StatusScreen nextScreen = new StatusScreen(primaryOrder.status);
            nextScreen.next = new JobListScreen();
            controller.showScreen(nextScreen);
            return;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        controller.goToPreviousScreen();
        return true;
    }
    public FlowController controller;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Process ActionBar Options
        int id = item.getItemId();

        // The call item works only while canCall is set. On Android 6.0 and later without
        // CALL_PHONE permission, permission is requested with code 997 and dialing happens later
        // in onRequestPermissionsResult. Otherwise the number is dialed at once.
        if (id==R.id.miCall && canCall) {
            callHelper.phoneNumber = phoneInfo.number;
            boolean permitted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && callHelper.activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                callHelper.activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 997);
                permitted = false;
            } else {
                permitted = true;
            }
            if (permitted) {
                callHelper.dial();
            }
        }
        else if (id==R.id.miMenu && canOpenMenu) {
            // Call Menu
                if (!connection.offline && settings.pinValid) {
                     controller.showScreen(new JobListScreen());
                } else {
                    controller.showScreen(new HomeScreen());
                }

        }
        // The item id goes to the current screen for every item, including miCall and miMenu.
        controller.currentScreen.onMenuItem(id);
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        Log.e("Easybook","ON RESUME ******** ");
        // Start Connection...
        super.onResume();
        // The first resume is skipped because onCreate has just started tracking or asked for
        // permission. Later resumes restart the GPS that onPause stopped, and reconnect only when
        // the PIN is valid.
        if (resumedOnce) {
            gps.startTracking();
            if (settings.pinValid) {
                connection.connect();
            }
        }
        resumedOnce = true;
    }
    @Override
    public void onPause() {
        Log.e("Easybook","ON Pause ********");
        // Stop GPS updates
        Log.i("ClsGPS", "STOPPING GPS2");
        // The GPS and network listeners and the GPS status listener are all removed, which matches
        // the restart in onResume.
        gps.locationManager.removeUpdates(gps.gpsListener);
        gps.locationManager.removeUpdates(gps.netListener);
        gps.locationManager.removeGpsStatusListener(gps.gpsStatusListener);
        connection.sendNotification("Pause:"+controller.title);
        // Close the server socket
        connection.running = false;
        Reporter.ReaderTask pipe = connection.task;
        if (pipe != null) {
            try {
                Log.i("SSPipe", "Closing I/O");
                // The notification above is written on its own thread: let it finish first.
                if (pipe.writer != null) pipe.writer.join(1000);
                // Output and input are shut down in separate try blocks, so a failure on one side
                // still lets the other side close.
                try {
                    pipe.sk.shutdownOutput();
                    Log.i("SSPipe", "Closed Out Socket");
                } catch (IOException e) {
                    Log.e("SSPipe", "Error When Closing Out Socket");
                }
                try {
                    pipe.sk.shutdownInput();
                    Log.i("SSPipe", "Closed In Socket");
                } catch (IOException e) {
                    Log.e("SSPipe", "Error When Closing In Socket");
                }
            } catch (Exception e) {}
        }
        // The task is dropped in every case, so the next connection starts with no reader.
        connection.task = null;

        super.onPause();
    }
    /**
     * False until the first onResume, which lets onResume tell a fresh start from a return.
     */
    public boolean resumedOnce;

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action (finishing the activity) happens only if
        // the controller does it.
        controller.onBackPressed();
    }


    /**
     * Keeps the longest leading run of digits, '-' and '.' after trimming, then parses it, so
     * "12.5km" gives 12.5. Empty text, text that does not start with a number, an unparseable run
     * such as "1.2.3", or null input all end in the catch and give 0.
     */
    public float parseFloat(String str)
    {
        try {
        String trimmed=str.trim();
        String v="";
            boolean ok=true;
            int pos=0;
            while (ok && pos<(trimmed.length()))
            {
                char chr=trimmed.charAt(pos);

                if ((chr>='0' && chr<='9') || chr=='-' || chr=='.') {
                    v += chr;
                } else {
                    ok=false;
                }
                pos++;
            }

        float rv=Float.valueOf(v);
        return rv;
        }
        catch (Exception e) {
            Log.e("Easybook","VAL "+str+" -> EXCP");
            return(0);
        }
    }
    /**
     * Same as parseFloat but keeps digits only, so "42 min" gives 42. "-5" stops at the '-',
     * leaving an empty string, so it gives 0. Values too big for an int, such as "99999999999",
     * also give 0.
     */
    public int parseInt(String str) {
        try {
            String trimmed=str.trim();
            String v="";
            boolean ok=true;
            int pos=0;
            while (ok && pos<(trimmed.length()))
            {
                char chr=trimmed.charAt(pos);

                if (chr>='0' && chr<='9') {
                    v += chr;
                } else {
                    ok=false;
                }
                pos++;
            }

            int rv=Integer.valueOf(v);
            return rv;
        }
        catch (Exception e) {
            Log.e("Easybook","VAL "+str+" -> EXCP");
            return(0);
        }
    }
    /**
     * A longitude string containing "W" is negated, so "0.12W" becomes -0.12. parseFloat already
     * turns bad text into 0, but a null lngStr throws at contains and both values are reset to 0.
     * Before any position is stored, the secondary order's location flag is cleared when its car
     * number is 0.
     */
    public void setCoordinates(String latStr, String lngStr) {
        double lat=0,lng=0;
        try {
            lat=parseFloat(latStr);
            lng=parseFloat(lngStr);
            boolean inverted=lngStr.contains("W");
if (inverted) {
    lng=-lng;
}
             }
        catch (Exception e) {
            lat=0;
            lng=0;
        }
        if (secondaryOrder.carNumber==0) {
            secondaryOrder.hasLocation = false;
        }
        secondaryOrder.setCarLocation(lat, lng);

    }

    /**
     * Forwards a view click to the flow controller.
     */
    public void Cmd(View view) {
        controller.Cmd(view);
    }

    /** Handle requested permissions from Android 6.0+.*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which happens when the request is interrupted, counts as denied.
        boolean granted=(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        switch (requestCode) {
            // Code 999 is the location request from onCreate. Granting it starts tracking here,
            // because onCreate skipped that step.
            case 999:
                if (granted) {
                    Toast.makeText(this, "GPS Access Granted", Toast.LENGTH_SHORT).show();
                    gps.startTracking();
                    gpsStarted=true;
                } else {
                    Toast.makeText(this, "GPS Required", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 997 is the call request from the action bar. The number was already set before
            // the request, so dial can go ahead directly.
            case 997:
                if (granted) {
                    callHelper.dial();
                } else {
                    Toast.makeText(this, "Phone Required", Toast.LENGTH_SHORT).show();
                }
                break;

            // Code 998 only shows a toast; no further action follows from it.
            case 998:
                if (granted) {
                    Toast.makeText(this, "Phone Access Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Phone Required", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
