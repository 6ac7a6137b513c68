/*
 * Drives the booking app end to end through AppHost against the test server that ServerTest
 * provides. Each test reaches a screen by clicks and typing, then checks the title in
 * activity.controller.title, the texts of views, the order objects on the activity and the record
 * text returned by log(). atMap and atSummary are the shared starting points, and book confirms a
 * booking and waits for "Job Booked". Server replies arrive while the main looper runs, so checks
 * on them go through AppHost.waitUntil, and record counts are taken before an action and then
 * waited on to grow.
 */
package app.booking;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BookingJobsTest extends ServerTest {

    /**
     * Starting point for map tests: the user is stored as registered before launch so the app
     * skips the set-up screens and goes online.
     */
    private EasybookActivity atMap() {
        AppHost.registered(NUMBER, "Ann Smith");
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, "Where are you?", 15));
        // The title can show before the ETA view is filled, so this second wait, of up to 5
        // seconds, lets server-filled values settle before any test reads them.
        assertTrue(AppHost.waitUntil(() -> AppHost.text(activity, ViewIds.tvETATime).startsWith("ETA"), 5));
        return activity;
    }

    /** The summary for a pickup chosen from the local places (row 2, a named place). */
    private EasybookActivity atSummary() {
        // Starts from the map screen so the pickup list below is the local one.
        EasybookActivity activity = atMap();
        AppHost.click(activity, ViewIds.CmdGotoBook);
        // View id 2 in the local list is a named place, so the summary opens directly; id 1 there
        // is a road and leads to "House Number Required" instead, as
        // addressChoiceSetsThePickupOrAsksForTheHouseNumber shows.
        AppHost.click(activity, 2);
        assertEquals("New Booking", activity.controller.title);
        return activity;
    }

    /**
     * Reads each child of the list as a TextView, in layout order; a child of any other view type
     * throws ClassCastException and fails the calling test.
     */
    private static List<String> rows(EasybookActivity activity, int listId) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * Confirms from the summary and returns the booking id the order received; waitForText
     * asserts, so a reply slower than its 10 seconds fails the test here.
     */
    private int book(EasybookActivity activity) {
        AppHost.click(activity, ViewIds.CmdBConfirm);
        // The title changes on the click itself, before any server reply, so it is checked without
        // waiting.
        assertEquals("Sending Booking", activity.controller.title);
        AppHost.waitForText(activity, ViewIds.tvBCStatus, "Job Booked");
        return activity.primaryOrder.bookingId;
    }

    @Test
    public void theMapShowsThePickupTheEtaAndTheCars() {
        EasybookActivity activity = atMap();
        assertEquals("Chesterton Road", AppHost.text(activity, ViewIds.tvAddr1));
        assertEquals("Northway", AppHost.text(activity, ViewIds.tvAddr2));
        MapScreen screen = (MapScreen) activity.controller.currentScreen;
        List<MarkerOptions> markers = screen.map.markers;
        assertEquals(7, markers.size());
        assertEquals("I'm Here", markers.get(0).getTitle());
        assertEquals(2, markers.stream().filter(m -> m.getIcon().resourceId == DrawableIds.pinbusysm).count());
        assertEquals(AppHost.LAT, screen.map.camera.target.latitude, 1e-9);
        // Counts requests by splitting with limit -1, which keeps trailing empty parts: a log with
        // two "App=Avil2" gives 3 parts, so a larger count after onRefresh proves a new request
        // was sent.
        int asked = log().split("App=Avil2", -1).length;
        screen.onRefresh();
        assertTrue(AppHost.waitUntil(() -> log().split("App=Avil2", -1).length > asked, 5));

        AppHost.click(activity, ViewIds.CmdQuickBook);
        // Quick book skips the address list, and the pickup here is a road, so the house number is
        // asked first.
        assertEquals("House Number Required", activity.controller.title);
    }

    @Test
    public void addressChoiceSetsThePickupOrAsksForTheHouseNumber() {
        EasybookActivity activity = atMap();
        AppHost.click(activity, ViewIds.CmdGotoBook);
        assertEquals("Pick Up Address", activity.controller.title);
        // The pickup list starts with 8 rows; after CmdSRecent it holds the 6 recent places below.
        assertEquals(8, rows(activity, ViewIds.LLSelAddr).size());
        AppHost.click(activity, ViewIds.CmdSRecent);
        assertEquals(List.of("Riverton Station", "Riverton Hospital", "Grand Arcade", "Riverton Airport",
                "Market Square", "Science Park"), rows(activity, ViewIds.LLSelAddr));
        // In the recent list, view id 1 is its first row, "Riverton Station"; the click fills
        // label, note, amount and fee of the pickup and returns to the summary.
        AppHost.click(activity, 1);
        assertEquals("New Booking", activity.controller.title);
        assertEquals("Riverton Station", activity.primaryOrder.address.label);
        assertEquals("Riverton", activity.primaryOrder.address.note);
        assertEquals("1", activity.primaryOrder.address.amount);
        assertEquals("10", activity.primaryOrder.address.fee);
        assertEquals("Riverton Station", AppHost.text(activity, ViewIds.tvAddr1));

        AppHost.click(activity, ViewIds.CmdBAddr);
        // Reopening the pickup list shows the local rows again, where id 1 is a road, so the road
        // is prefilled and the house number is asked.
        AppHost.click(activity, 1);
        assertEquals("House Number Required", activity.controller.title);
        assertEquals("Chesterton Road", AppHost.text(activity, ViewIds.TxtEdRoad));
        activity.onBackPressed();
        AppHost.click(activity, ViewIds.CmdSSearch);
        assertTrue(activity.controller.currentScreen instanceof AddressSearchScreen);
    }

    @Test
    public void searchCountsTheMatchesAndAChoiceSetsTheAddress() {
        EasybookActivity activity = atSummary();
        AppHost.click(activity, ViewIds.CmdBDest);
        assertEquals("Destination Address", activity.controller.title);
        TextView text = activity.findViewById(ViewIds.TxtEdAddress);
        // Two characters are answered at once with "Type More", so no wait is needed; longer texts
        // get their count only after the search returns, hence waitForText.
        text.setText("ro");
        assertEquals("Type More", AppHost.text(activity, ViewIds.tvSearch));
        text.setText("road");
        AppHost.waitForText(activity, ViewIds.tvSearch, "20+ Matches");
        text.setText("zzz");
        AppHost.waitForText(activity, ViewIds.tvSearch, "No Matches");
        text.setText("station");
        // Each new text replaces the previous result, so one test walks through many, none and a
        // small count in turn.
        AppHost.waitForText(activity, ViewIds.tvSearch, "3 Matches");
        assertEquals(List.of("1 Station Road, Riverton", "Riverton Station, Riverton", "Station Road, Riverton"),
                rows(activity, ViewIds.LLSelAddr));
        // In search results the view ids start at 0, so id 2 is the third row, "Station Road",
        // unlike the recent list, where id 3 picks "Grand Arcade".
        AppHost.click(activity, 2);
        assertEquals("New Booking", activity.controller.title);
        assertEquals("Station Road", activity.primaryOrder.destination.label);
        assertEquals("1", activity.primaryOrder.destination.amount);
        assertEquals("Riverton", activity.primaryOrder.destination.note);
        assertEquals("10", activity.primaryOrder.destination.fee);
        assertEquals("Station Road", AppHost.text(activity, ViewIds.tvCfDest));

        AppHost.click(activity, ViewIds.CmdBDest);
        AppHost.click(activity, ViewIds.CmdSRecent);
        AppHost.click(activity, 3);
        assertEquals("New Booking", activity.controller.title);
        assertEquals("Grand Arcade", AppHost.text(activity, ViewIds.tvCfDest));

        AppHost.click(activity, ViewIds.CmdBAddr);
        AppHost.click(activity, ViewIds.CmdSSearch);
        ((TextView) activity.findViewById(ViewIds.TxtEdAddress)).setText("madingley");
        AppHost.waitForText(activity, ViewIds.tvSearch, "1 Matches");
        // "madingley" matches one road, so choosing it as pickup asks for a house number, with the
        // road already stored as the label.
        AppHost.click(activity, 0);
        assertEquals("House Number Required", activity.controller.title);
        assertEquals("Madingley Road", activity.primaryOrder.address.label);
    }

    @Test
    public void theHouseNumberGoesBeforeTheRoad() {
        EasybookActivity activity = atMap();
        AppHost.click(activity, ViewIds.CmdQuickBook);
        ((TextView) activity.findViewById(ViewIds.EdHouseNum)).setText("no");
        AppHost.click(activity, R.id.CmdHouseOK);
        assertEquals("House Number Required", activity.controller.title);
        ((TextView) activity.findViewById(ViewIds.EdHouseNum)).setText("12");
        AppHost.click(activity, R.id.CmdHouseOK);
        assertEquals("New Booking", activity.controller.title);
        assertEquals("12 Chesterton Road", AppHost.text(activity, ViewIds.tvAddr1));
    }

    @Test
    public void theSummaryShowsTheBookingAndOpensEachScreen() {
        EasybookActivity activity = atSummary();
        assertEquals("Market Square", AppHost.text(activity, ViewIds.tvAddr1));
        assertEquals("Riverton Centre", AppHost.text(activity, ViewIds.tvAddr2));
        assertEquals("Destination Not Set", AppHost.text(activity, ViewIds.tvCfDest));
        // Defaults of a fresh summary: no destination, ASAP with a leading space, up to four
        // people, cash, and the loyalty row visible.
        assertEquals(" ASAP", AppHost.text(activity, ViewIds.tvCfTime));
        assertEquals("For 1 to 4 People", AppHost.text(activity, ViewIds.tvCfPass));
        assertEquals("Cash", AppHost.text(activity, ViewIds.tvCfpay));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.LLLoyaltyHide).getVisibility());
        // buttons and titles are paired by index, so a new button needs its title at the same
        // position; each pass checks that back returns to the summary.
        int[] buttons = {ViewIds.CmdBAddr, ViewIds.CmdBDest, ViewIds.CmdBTime, ViewIds.CmdBOpts, ViewIds.CmdBPay, ViewIds.CmdLoyalty};
        String[] titles = {"Pick Up Address", "Destination Address", "Change Time", "Options", "Payment", "Set Loyalty Code"};
        for (int i = 0; i < buttons.length; i++) {
            AppHost.click(activity, buttons[i]);
            assertEquals(titles[i], activity.controller.title);
            activity.onBackPressed();
            assertEquals("New Booking", activity.controller.title);
        }
    }

    @Test
    public void timeAndDateReachTheSummaryAndTheBooking() {
        EasybookActivity activity = atSummary();
        AppHost.click(activity, ViewIds.CmdBTime);
        ChangeTimeScreen time = (ChangeTimeScreen) activity.controller.currentScreen;
        TimePicker picker = activity.findViewById(ViewIds.timePicker1);
        // Setting the form's time to 12:00 on today's date makes 9:13 fall before it on the form's
        // own date.
        time.form.currentTime = "12:00";
        time.form.currentDate = time.form.dateFormat.format(Calendar.getInstance().getTime());
        picker.setHour(9);
        picker.setMinute(13);
        // The picker snaps minutes to a multiple of five as read back: 13 becomes 10 here, and 31
        // becomes 35 further down.
        assertEquals(10, (int) picker.getMinute());
        // A past time turns the picker background to this red and shows the "Past Time" toast.
        assertEquals(0xCFFF0000, ((ColorDrawable) picker.getBackground()).getColor());
        assertEquals("Past Time", ShadowToast.getTextOfLatestToast());

        AppHost.click(activity, ViewIds.CmdChangeDate);
        DatePicker days = activity.findViewById(ViewIds.datePicker1);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        days.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Yesterday is refused with a toast; tomorrow is stored in the order as dd/MM/yy in
        // English, the same text the record must carry.
        assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        days.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        String date = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(tomorrow.getTime());
        assertEquals(date, activity.primaryOrder.date);
        activity.onBackPressed();
        assertEquals("Change Time", activity.controller.title);
        // The time screen is shown again after back, so the picker is looked up afresh rather than
        // reusing the earlier reference.
        picker = activity.findViewById(ViewIds.timePicker1);
        picker.setHour(14);
        picker.setMinute(31);
        assertEquals("14:35", activity.primaryOrder.time);
        activity.onBackPressed();
        // With tomorrow set, 14:31 is not past, and the summary shows the stored 14:35 with "at"
        // and the date as "Tomorrow".
        assertEquals(" at 14:35", AppHost.text(activity, ViewIds.tvCfTime));
        assertEquals("Tomorrow", AppHost.text(activity, ViewIds.tvCfDate));
        book(activity);
        assertTrue(log().contains("Time=14:35 | Date=" + date));
    }

    @Test
    public void optionsAreKeptAndSentWithTheBooking() {
        EasybookActivity activity = atSummary();
        AppHost.click(activity, ViewIds.CmdBOpts);
        ((CheckBox) activity.findViewById(ViewIds.cbJOWandR)).setChecked(true);
        assertEquals("Pet Friendly", ((CheckBox) activity.findViewById(100)).getText().toString());
        ((CheckBox) activity.findViewById(101)).setChecked(true);
        // Four adds show 6 people and one subtract leaves 5, which the summary and the record both
        // carry.
        for (int i = 0; i < 4; i++) {
            AppHost.click(activity, ViewIds.butJOadd);
        }
        assertEquals("6 People", AppHost.text(activity, ViewIds.tvJOnumppl));
        AppHost.click(activity, ViewIds.butJOsub);
        // The comment is entered with Enter, as the field only takes it on that key.
        AppHost.enter(activity, ViewIds.tbComment, "Ring the bell");
        activity.onBackPressed();
        assertEquals("*Wr*Bs", activity.primaryOrder.options);
        assertEquals("For 5 People", AppHost.text(activity, ViewIds.tvCfPass));
        // Reopening the options screen shows the ticked box and the comment, so they are kept on
        // the order between visits.
        AppHost.click(activity, ViewIds.CmdBOpts);
        assertTrue(((CheckBox) activity.findViewById(101)).isChecked());
        assertEquals("Ring the bell", AppHost.text(activity, ViewIds.tbComment));
        activity.onBackPressed();
        book(activity);
        assertTrue(log().contains("PPL=5 | Com=Ring the bell"));
        assertTrue(log().contains("Opts=*Wr*Bs"));
    }

    @Test
    public void loyaltyCodesAreCheckedStoredAndSent() {
        EasybookActivity activity = atSummary();
        AppHost.click(activity, ViewIds.CmdLoyalty);
        TextView code = activity.findViewById(ViewIds.tbLoyaltyCode);
        code.setText("12");
        // Two digits get "Type More"; "123456" is cut to its first four characters, and that
        // unknown code is reported by the server.
        assertEquals("Type More", AppHost.text(activity, ViewIds.tvComment));
        code.setText("123456");
        assertEquals("1234", code.getText().toString());
        AppHost.waitForText(activity, ViewIds.tvComment2, "Unknown code");
        code.setText("1236");
        assertEquals("Enter Code", AppHost.text(activity, ViewIds.tvComment));
        // A known code shows its card name and an expiry line, and hides llJOList2.
        AppHost.waitForText(activity, ViewIds.tvComment2, "Gold Card");
        assertTrue(AppHost.text(activity, ViewIds.tvComment3).startsWith("Expires "));
        assertEquals(View.GONE, activity.findViewById(ViewIds.llJOList2).getVisibility());
        AppHost.enter(activity, ViewIds.tbLoyaltyCode, "1236");
        // Pressing Enter stores the code in payStore under "LoyaltyCode", which the summary then
        // shows.
        assertEquals("1236", activity.payStore.getString("LoyaltyCode"));
        activity.onBackPressed();
        assertEquals("1236", AppHost.text(activity, ViewIds.tvCfloyalty));
        // Waits up to 5 seconds for tracker.valid before booking, so the booking is not sent until
        // it is set.
        assertTrue(AppHost.waitUntil(() -> activity.tracker.valid, 5));
        book(activity);
        assertTrue(log().contains("LCard=1236"));
    }

    @Test
    public void aBookingIsWaitedForCheckedAndBookedThenListed() {
        EasybookActivity activity = atSummary();
        // performClick is called directly, not through AppHost.click, so the looper does not run
        // before the watcher is added; the watcher records each status, including passing ones a
        // later read of the view would miss.
        activity.findViewById(ViewIds.CmdBConfirm).performClick();
        List<String> seen = AppHost.watch(activity.findViewById(ViewIds.tvBCStatus));
        assertTrue(AppHost.waitUntil(() -> seen.contains("Job Booked"), 10));
        assertTrue(seen.containsAll(List.of("Waiting For Operator", "Operator Checking Booking")));
        int id = activity.primaryOrder.bookingId;
        assertEquals("Reference: " + id, AppHost.text(activity, ViewIds.tvBCJID));
        // For a named pickup with no destination the record has an empty Dest, DZone=0 and DAid=0,
        // and PPL=4 is the default passenger count.
        assertTrue(log().contains("App=Book | CName=Ann Smith | Addr=Market Square | PZone=2 | PAid=20 | Dest= | DZone=0 | DAid=0"
                + " | Pnum=" + NUMBER + " | PPL=4"));
        AppHost.click(activity, ViewIds.butExit);
        assertEquals("Booked Jobs", activity.controller.title);
        AppHost.waitForText(activity, ViewIds.tvbannertext, "1 Booking");
    }

    @Test
    public void aRejectedBookingShowsWhy() {
        EasybookActivity activity = atSummary();
        // Setting the server limit to 2, below the default 4 passengers, makes it reject the
        // booking with that reason.
        server.maxPassengers = 2;
        AppHost.click(activity, ViewIds.CmdBConfirm);
        assertTrue(AppHost.waitFor(activity, "Sorry...", 10));
        assertEquals("Your booking has been rejected", AppHost.text(activity, ViewIds.tvCPRapup));
        assertEquals("Too many passengers", AppHost.text(activity, ViewIds.tvCPRapup2));
        activity.onBackPressed();
        assertEquals("Booked Jobs", activity.controller.title);
    }

    @Test
    public void theJobListOpensEachJobAndCancelsOne() {
        EasybookActivity activity = atSummary();
        // One booking is made from the app; two more are made through the server console for the
        // same number, and the second one's id is the second word of the console reply.
        book(activity);
        AppHost.click(activity, ViewIds.CmdJvCancel);
        assertEquals("Job Cancel", activity.controller.title);
        activity.onBackPressed();
        assertEquals("Booked Jobs", activity.controller.title);
        server.console("book " + NUMBER + " Grand Arcade");
        String live = server.console("book " + NUMBER + " Science Park").split(" ")[1];
        // "or" on that job moves the app to its Tracking screen, from which the menu leads back to
        // the list of 3.
        server.console("or " + live);
        assertTrue(AppHost.waitFor(activity, "Tracking", 10));
        shadowMenu(activity, R.id.miMenu);
        AppHost.waitForText(activity, ViewIds.tvbannertext, "3 Bookings");
        ViewGroup list = activity.findViewById(ViewIds.LLJobList);
        // Row index 2 is the tracked job and opens Tracking; going back from it sends a
        // "APPR=Stat" request, counted as in the map test.
        list.getChildAt(2).performClick();
        AppHost.idle();
        assertEquals("Tracking", activity.controller.title);
        int asked = log().split("APPR=Stat", -1).length;
        activity.onBackPressed();
        assertTrue(AppHost.waitUntil(() -> log().split("APPR=Stat", -1).length > asked, 5));
        // A check that never passes just runs the looper for 0.3 seconds, letting the list settle
        // before its first row is clicked.
        AppHost.waitUntil(() -> false, 0.3);
        ((ViewGroup) activity.findViewById(ViewIds.LLJobList)).getChildAt(0).performClick();
        AppHost.idle();
        assertEquals("View Job", activity.controller.title);
        assertEquals("Awaiting Dispatch", AppHost.text(activity, ViewIds.tvbannertext));
        AppHost.click(activity, ViewIds.CmdJvCancel);
        assertEquals("Job Cancel", activity.controller.title);
        activity.findViewById(ViewIds.CmdCancelConfirm).performClick();
        // "Cancelling Job" shows as soon as the click runs; the "Cancelled" screen comes only
        // after the server answers, and the list then drops to 2.
        assertEquals("Cancelling Job", AppHost.text(activity, ViewIds.tvJCantext));
        assertTrue(AppHost.waitFor(activity, "Cancelled", 10));
        activity.onBackPressed();
        assertEquals("Booked Jobs", activity.controller.title);
        AppHost.waitForText(activity, ViewIds.tvbannertext, "2 Bookings");
        AppHost.click(activity, ViewIds.CmdBookNew);
        assertEquals("Where are you?", activity.controller.title);
    }

    /**
     * Clicks the options menu item through Robolectric and runs the looper so the screen it opens
     * is shown.
     */
    private static void shadowMenu(EasybookActivity activity, int id) {
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(id);
        AppHost.idle();
    }

    @Test
    public void trackingFollowsTheCarToTheEnd() {
        // The job is booked before launch, so the registered app starts on "Booked Jobs" rather
        // than the map.
        String job = server.console("book " + NUMBER + " Grand Arcade").split(" ")[1];
        AppHost.registered(NUMBER, "Ann Smith");
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, "Booked Jobs", 15));
        server.console("or " + job);
        assertTrue(AppHost.waitFor(activity, "Tracking", 10));
        assertEquals("Cancel", AppHost.text(activity, ViewIds.CmdTrakOnWay));
        assertEquals("Track Car on Map", AppHost.text(activity, ViewIds.CmdTrakShowMap));
        activity.findViewById(ViewIds.CmdTrakShowMap).performClick();
        // onUpdate(0) is called directly so the screen change to the map happens now instead of on
        // its timer.
        activity.controller.currentScreen.onUpdate(0);
        AppHost.idle();
        assertEquals("Tracking Map", activity.controller.title);
        TrackMapScreen map = (TrackMapScreen) activity.controller.currentScreen;
        // Waits for both markers, the user at index 0 and the car at index 1, and for the car
        // location request; the camera then follows the car.
        assertTrue(AppHost.waitUntil(() -> map.googleMap != null && map.googleMap.markers.size() == 2
                && log().contains("APPR=JBCloc"), 5));
        assertEquals("Car", map.googleMap.markers.get(1).getTitle());
        assertEquals(AppHost.LAT, map.googleMap.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(activity.secondaryOrder.carLocation.longitude, map.googleMap.markers.get(1).getPosition().longitude, 1e-9);
        assertEquals(activity.secondaryOrder.carLocation.latitude, map.googleMap.camera.target.latitude, 1e-9);
        double before = activity.secondaryOrder.carLocation.latitude;
        map.onRefresh();
        assertTrue(AppHost.waitUntil(() -> activity.secondaryOrder.carLocation.latitude != before, 5));

        server.console("arrived " + job);
        assertTrue(AppHost.waitUntil(() -> "I'm on the way".equals(AppHost.text(activity, ViewIds.CmdTrakOnWay)), 10));
        // Clicked twice, yet the record must hold "Cmd=Here" once: the split count minus 1 is the
        // number of occurrences.
        AppHost.click(activity, ViewIds.CmdTrakOnWay);
        AppHost.click(activity, ViewIds.CmdTrakOnWay);
        assertTrue(logged("customer is on the way", 5));
        assertEquals(1, log().split("Cmd=Here", -1).length - 1);
        // After "pob" the on-the-way button is gone and the map button reads "Follow Car on Map";
        // "complete" ends on the Complete screen with the job reference.
        server.console("pob " + job);
        assertTrue(AppHost.waitUntil(() -> activity.findViewById(ViewIds.CmdTrakOnWay).getVisibility() == View.GONE, 10));
        assertEquals("Follow Car on Map", AppHost.text(activity, ViewIds.CmdTrakShowMap));
        server.console("complete " + job);
        assertTrue(AppHost.waitFor(activity, "Complete", 10));
        assertEquals("Reference: " + job, AppHost.text(activity, ViewIds.tvCPJobRef));

        String other = server.console("book " + NUMBER + " Market Square").split(" ")[1];
        server.console("or " + other);
        assertTrue(AppHost.waitFor(activity, "Tracking", 10));
        // A second job tracked then marked "noshow" ends on "Driver has left".
        server.console("noshow " + other);
        assertTrue(AppHost.waitFor(activity, "Driver has left", 10));
    }

    @Test
    public void theDemoChainRunsFromTheDemoName() {
        // No user is registered here, so the app opens on "Setup Name".
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, "Setup Name", 10));
        // The name "tttt" starts the demo chain, whose map title has no question mark, unlike the
        // real map screen.
        AppHost.enter(activity, ViewIds.edSuName, "tttt");
        assertEquals("Where are you", activity.controller.title);
        TestNameScreen demo = (TestNameScreen) activity.controller.currentScreen;
        assertTrue(AppHost.waitUntil(() -> demo.map != null, 5));
        // The demo map is centred on the latitude held in phoneInfo, parsed from its text.
        assertEquals(Double.parseDouble(activity.phoneInfo.latitude), demo.map.camera.target.latitude, 1e-9);
        AppHost.click(activity, ViewIds.CmdGotoBook);
        assertEquals("New Booking", activity.controller.title);
        AppHost.click(activity, ViewIds.CmdBConfirm);
        assertEquals("Trak Info", activity.controller.title);
        // Confirming in the demo skips the server and shows the fixed reference "REF:12345"; the
        // chain ends on a screen titled with phoneInfo.name showing "Welcome".
        assertEquals("REF:12345", AppHost.text(activity, ViewIds.tvHeadSubBar));
        AppHost.click(activity, ViewIds.CmdTrakOnWay);
        assertEquals("Tracking Map", activity.controller.title);
        assertEquals("Picked Up Customer", AppHost.text(activity, ViewIds.tvbannertext));
        AppHost.click(activity, ViewIds.CmdTrakShowInfo);
        assertEquals(activity.phoneInfo.name, activity.controller.title);
        assertEquals("Welcome", AppHost.text(activity, ViewIds.tvSplash));
    }
}
