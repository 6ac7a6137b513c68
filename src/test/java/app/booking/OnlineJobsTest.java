/*
 * Drives the app against a live DispatchServer provided by ServerTest. It checks start-up routing
 * to the map, job list or tracking screen by the server's jobs for the registered number, pausing
 * and resuming the connection, server messages, the call permission path, menu navigation and GPS
 * fixes. Server state is set by typing commands into server.console. Results are checked by
 * polling the screen and the server log with limits, since the connection works apart from the
 * test thread.
 */
package app.booking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;

import java.io.PrintStream;
import java.util.List;

import app.protocol.RecordFactory;
import dispatch.DispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineJobsTest extends ServerTest {

    /**
     * Registering before launch sends start-up online. The wait then allows up to 15 for the named
     * screen.
     */
    private EasybookActivity online(String screen) {
        AppHost.registered(NUMBER, "Ann Smith");
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, screen, 15));
        return activity;
    }

    @Test
    public void startUpWithAValidPinConnectsGetsTheDataAndShowsTheMap() throws Exception {
        // With the server down the splash stays at Connecting. The record sent meanwhile reaches
        // the log only after the new server comes up, showing it is kept until connected.
        server.close();
        AppHost.registered(NUMBER, "Ann Smith");
        EasybookActivity activity = launch();
        assertEquals("Connecting", AppHost.text(activity, ViewIds.tvSplash));
        // watch records each text the splash shows, so the order of start-up stages can be checked
        // afterwards.
        List<String> splash = AppHost.watch(activity.findViewById(ViewIds.tvSplash));
        BlockRecord waiting = RecordFactory.newRecord("App", "Noti");
        waiting.append("Nofi", "Waiting");
        activity.connection.send(waiting);
        server = new DispatchServer(new PrintStream(log, true));
        assertTrue(AppHost.waitFor(activity, "Where are you?", 20));
        assertTrue(log().contains("Nofi=Waiting"));
        assertTrue(splash.containsAll(List.of("Getting Data", "Updating", "Checking Jobs", "Ready")));
        assertTrue(log().contains("App=GSetting") && log().contains("App=Stat"));
    }

    @Test
    public void startUpWithJobsShowsTheJobList() {
        server.console("book " + NUMBER + " Grand Arcade");
        online("Booked Jobs");
    }

    @Test
    public void startUpWithALiveJobShowsTracking() {
        String booked = server.console("book " + NUMBER + " Grand Arcade");
        // The second word of the booking reply is the job id, passed to the console's or command
        // so that start-up finds a live job.
        server.console("or " + booked.split(" ")[1]);
        EasybookActivity activity = online("Tracking");
        assertEquals("On Route To Pick Up", AppHost.text(activity, ViewIds.tvbannertext));
        // The on-way button opens Job Cancel for this job, showing its pickup address.
        AppHost.click(activity, ViewIds.CmdTrakOnWay);
        assertEquals("Job Cancel", activity.controller.title);
        assertEquals("Grand Arcade", AppHost.text(activity, ViewIds.tvJcAddr));
    }

    @Test
    public void pauseClosesThePipeAfterItsNoticeAndResumeReconnects() {
        EasybookActivity activity = online("Where are you?");
        app.pause();
        // Pause sends a notice naming the current screen before the connection closes.
        assertTrue(logged("Nofi=Pause:Where are you?", 5));
        assertTrue(logged("connection closed", 5));
        // split with -1 keeps trailing empties, so the piece count is always occurrences plus one.
        // Growth of this count means resume sent a new session registration.
        int registered = log().split("AppSes=New", -1).length;
        app.resume();
        assertTrue(AppHost.waitUntil(() -> log().split("AppSes=New", -1).length > registered, 10));
        assertTrue(AppHost.waitUntil(() -> activity.connection.connected && !activity.connection.offline, 10));
    }

    @Test
    public void serverMessagesShowAndAreAnswered() {
        EasybookActivity activity = online("Where are you?");
        // After the message type the fields are shown reordered: the second field is the heading,
        // then the first, then the text. Type 0 offers Continue and Call, and closing it keeps the
        // activity.
        server.console("msg 0 Hello; Notice; Cars are busy tonight");
        assertTrue(AppHost.waitFor(activity, "Message", 5));
        assertEquals(List.of("Notice", "Hello", "Cars are busy tonight", "Continue", "Call"), AppHost.texts(activity).subList(0, 5));
        AppHost.click(activity, ViewIds.butClose);
        assertFalse(activity.isFinishing());
        assertTrue(AppHost.waitFor(activity, "Where are you?", 10));
        server.console("msg 2 Closed; Sorry; We are closed");
        // Type 2 renames the button to Close and hides Call. Closing then finishes the activity.
        assertTrue(AppHost.waitUntil(() -> "Close".equals(AppHost.text(activity, ViewIds.butClose)), 5));
        assertEquals(View.GONE, activity.findViewById(ViewIds.butCall).getVisibility());
        AppHost.click(activity, ViewIds.butClose);
        assertTrue(activity.isFinishing());

        // Even while finishing, the connection still answers the checkid and checkloc requests
        // with a new registration and a location record.
        int registered = log().split("AppSes=New", -1).length;
        int located = log().split("App=Loc", -1).length;
        server.console("checkid");
        server.console("checkloc");
        assertTrue(AppHost.waitUntil(() -> log().split("AppSes=New", -1).length > registered
                && log().split("App=Loc", -1).length > located, 5));
    }

    @Test
    public void callAsksForThePhoneThenDialsTheCompany() {
        EasybookActivity activity = online("Where are you?");
        // The first call attempt only asks for CALL_PHONE under request code 997. The dial is
        // started once that request comes back granted.
        shadowOf(activity).clickMenuItem(R.id.miCall);
        assertEquals(997, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(997, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(StringIds.CompNumber), call.getDataString());
    }

    @Test
    public void menuOpensTheJobListOnlineAndUpGoesBack() {
        EasybookActivity activity = online("Where are you?");
        AppHost.click(activity, ViewIds.CmdGotoBook);
        assertEquals("Pick Up Address", activity.controller.title);
        // Up from the pickup screen returns to New Booking. Online, the menu item opens the job
        // list.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("New Booking", activity.controller.title);
        shadowOf(activity).clickMenuItem(R.id.miMenu);
        assertEquals("Booked Jobs", activity.controller.title);
    }

    @Test
    public void menuOpensTheSplashOffline() {
        // Without registration start-up stops at name setup, and the menu opens the splash titled
        // with the phone's name.
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, "Setup Name", 10));
        shadowOf(activity).clickMenuItem(R.id.miMenu);
        assertEquals(activity.phoneInfo.name, activity.controller.title);
    }

    @Test
    public void aGpsFixReachesTheTrackerAndTheLocationSent() {
        EasybookActivity activity = online("Where are you?");
        // A fix on the GPS provider updates the tracker's latitude and source. checkloc then makes
        // the app report both coordinates.
        AppHost.giveFix(52.3001, 0.2002);
        assertEquals(52.3001, activity.gps.lastLat, 1e-9);
        assertEquals("GPS", activity.gps.source);
        server.console("checkloc");
        assertTrue(logged("Lat=52.3001 | Lon=0.2002", 5));
        // A Location with only a latitude set, handed straight to the listener, is still taken.
        android.location.Location bare = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        bare.setLatitude(52.31);
        activity.gps.gpsListener.onLocationChanged(bare);
        assertEquals(52.31, activity.gps.lastLat, 1e-9);
    }
}
