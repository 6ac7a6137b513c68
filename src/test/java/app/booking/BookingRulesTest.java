/*
 * Checks booking rules that need no live session. It covers BookingDate's day and hour labels and
 * its past, soon and today flags against a fixed now. It also covers the five-minute snapping of
 * the change-time picker, the option boxes built from the company's option list, and the job list
 * rows built from the raw job text. Date checks build forms directly, while the screen checks
 * launch the activity through ServerTest and show a screen through its controller.
 */
package app.booking;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BookingRulesTest extends ServerTest {

    /** A BookingDate whose "now" is Friday 15/03/24 at 12:00. */
    private static BookingDate at(String date, String time) {
        BookingDate form = new BookingDate();
        // Now is set before setDate and setTime, so every label and difference below is measured
        // from noon on that Friday.
        form.currentDate = "15/03/24";
        form.currentTime = "12:00";
        form.initialized = true;
        form.setDate(date);
        form.setTime(time);
        return form;
    }

    @Test
    public void paymentDateLabelsTheDayAndTheHour() {
        // An empty date means the current day. Worked offsets: one day on gives Tomorrow, three
        // days gives the weekday name, seven days gives "Next" with the short weekday, and
        // thirteen days gives the short weekday with the date. The day before also gets the
        // weekday-and-date form.
        assertEquals("Today", at("", "").dayLabel());
        assertEquals("Tomorrow", at("16/03/24", "").dayLabel());
        assertEquals("Monday", at("18/03/24", "").dayLabel());
        assertEquals("Next Fri", at("22/03/24", "").dayLabel());
        assertEquals("Thu 28/03/24", at("28/03/24", "").dayLabel());
        assertEquals("Thu 14/03/24", at("14/03/24", "").dayLabel());
        // 21:00 is the first Tonight minute and 20:59 is still Today. An unreadable time falls
        // back to Today.
        assertEquals("Tonight", at("", "21:00").hourLabel());
        assertEquals("Today", at("", "20:59").hourLabel());
        assertEquals("Early Hours", at("", "05:59").hourLabel());
        assertEquals("Today", at("", "later").hourLabel());
    }

    @Test
    public void paymentDateFlagsPastSoonAndToday() {
        BookingDate form = at("", "11:56");
        // At noon, 11:56 is 4 minutes back, so the minute count is -4.
        assertEquals(-4, form.minutesUntil());
        assertTrue(form.isPast && form.isSoon);
        // Soon spans -4 to +14 minutes: 11:55 is past but not soon, 12:14 is soon, and 12:15 is
        // not.
        form.setTime("11:55");
        // The result is dropped, but the call is still needed because minutesUntil is what
        // refreshes isPast and isSoon after setTime.
        form.minutesUntil();
        assertTrue(form.isPast && !form.isSoon);
        form.setTime("12:14");
        form.minutesUntil();
        assertTrue(!form.isPast && form.isSoon);
        form.setTime("12:15");
        form.minutesUntil();
        assertFalse(form.isSoon);
        // daysUntil likewise sets isToday and isPastDay, so it must run before those flags are
        // read.
        assertEquals(0, form.daysUntil());
        assertTrue(form.isToday && !form.isPastDay);
        form.setDate("14/03/24");
        assertEquals(-1, form.daysUntil());
        assertTrue(form.isPastDay && !form.isToday);
    }

    @Test
    public void theMinuteSnapsToFiveAndAStepUpGoesToTheNext() {
        EasybookActivity activity = launch();
        activity.controller.showScreen(new ChangeTimeScreen());
        TimePicker picker = activity.findViewById(ViewIds.timePicker1);
        // Each pair is the minute set and the minute read back. 13 and 14 settle on 10, while 11,
        // one above the 10 already shown, is taken as a step up and lands on 15.
        int[][] snaps = {{13, 10}, {14, 10}, {11, 15}, {15, 15}, {0, 0}};
        for (int[] snap : snaps) {
            picker.setMinute(snap[0]);
            assertEquals(snap[1], (int) picker.getMinute());
        }
    }

    @Test
    public void optionCodesFollowTheBoxesAndAShortEntryEndsTheList() {
        EasybookActivity activity = launch();
        // Entries are split on '#', each a two-letter code then its label. The one-letter "X"
        // entry ends the list, so only Pt gets a box and later entries such as Bs get none.
        activity.phoneInfo.optionList = "PtPet Friendly#X#BsBaby Seat";
        activity.primaryOrder.options = "*Lf*Pt";
        OptionsPage options = new OptionsPage();
        activity.controller.showScreen(options);
        assertTrue(options.isOptionSelected("Lf"));
        assertFalse(options.isOptionSelected("Wr"));
        // Dynamic option boxes take ids from 100 upward. This box is checked because Pt appears in
        // the order's '*'-prefixed options.
        assertTrue(((android.widget.CheckBox) activity.findViewById(100)).isChecked());
        assertNull(activity.findViewById(101));
        assertNull(activity.findViewById(102));
        // buildOptionCode gives "*" plus the code when that box is checked and "" when it is not.
        assertEquals("*Lf", options.buildOptionCode(ViewIds.cbJOLowfloor, "Lf"));
        assertEquals("", options.buildOptionCode(ViewIds.cbJOWandR, "Wr"));
        // Going back writes the boxes into the order's options, fixed boxes first. The text is
        // unchanged because the boxes match what was loaded.
        options.canGoBack();
        assertEquals("*Lf*Pt", activity.primaryOrder.options);
    }

    @Test
    public void jobListLinesShowTheRoadStatusAndFirstPartOfEachAddress() {
        EasybookActivity activity = launch();
        JobListScreen list = new JobListScreen();
        activity.controller.showScreen(list);
        activity.jobList = "3\nFU,7,Mill Road,12 Mill Road\u001fRear,Station Road,15:30\n"
                + "ALC,8,Hills Road,4 Hills Road\nXX,9,Long Road,2 Long Road,Airport";
        list.populateJobs();
        LinearLayout rows = activity.findViewById(ViewIds.LLJobList);
        assertEquals(3, rows.getChildCount());
        assertEquals(List.of("15:30 at Mill Road", "Future Booking", "Pickup: 12 Mill Road", "Destination: Station Road"),
                texts(rows.getChildAt(0)));
        assertEquals(List.of("Hills Road", "In Progress", "Pickup: 4 Hills Road", "Destination: Unknown"),
                texts(rows.getChildAt(1)));
        assertEquals("Unknown", texts(rows.getChildAt(2)).get(1));
        assertEquals("3 Bookings", AppHost.text(activity, ViewIds.tvbannertext));
        // Repopulating removes the earlier rows as well as updating the banner.
        activity.jobList = "0";
        list.populateJobs();
        assertEquals("No Bookings", AppHost.text(activity, ViewIds.tvbannertext));
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Collects depth-first the text of every TextView under a row, a parent before its children.
     */
    private static List<String> texts(android.view.View row) {
        List<String> out = new ArrayList<>();
        if (row instanceof TextView) {
            out.add(((TextView) row).getText().toString());
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) row).getChildAt(i)));
        }
        return out;
    }
}
