/*
 * Drives the booking app's setup screens in the Robolectric host against the loopback dispatch
 * server that ServerTest starts: name entry, mobile number entry, the PIN request and the PIN
 * check. Each test launches the activity, waits for a screen title, types into fields by id
 * through AppHost, and then checks label texts, the controller's title, saved preferences, and
 * what the server logged or issued. atNameSetup and atPinEntry chain, so every test reaches its
 * starting screen the same way. The PIN tests step PinEntryPage's countdown by calling onRefresh
 * directly rather than waiting for its timer.
 */
package app.booking;

import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetupJobsTest extends ServerTest {

    /**
     * Launches the app and waits up to 10 seconds for the name setup screen; the assertion stops
     * the test at once if startup never gets there.
     */
    private EasybookActivity atNameSetup() {
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, "Setup Name", 10));
        return activity;
    }

    /**
     * Continues from atNameSetup: a valid name and the fixed NUMBER lead to the PIN screen, which
     * also makes the server issue the PIN that later steps read with pinFor(NUMBER).
     */
    private EasybookActivity atPinEntry() {
        EasybookActivity activity = atNameSetup();
        AppHost.enter(activity, ViewIds.edSuName, "Ann Smith");
        AppHost.enter(activity, ViewIds.edSuPhoneNumber, NUMBER);
        assertTrue(AppHost.waitFor(activity, "PIN Entry", 10));
        return activity;
    }

    @Test
    public void nameSetupChecksTheNameAndMovesOn() {
        EasybookActivity activity = atNameSetup();
        // Each entry is checked in turn: an empty name and the two-letter "Al" each stay on the
        // screen with their own message, and only "Ann Smith" moves on and is saved as
        // customerName.
        AppHost.enter(activity, ViewIds.edSuName, "");
        assertEquals("You must enter your name", AppHost.text(activity, ViewIds.lblEnterName));
        AppHost.enter(activity, ViewIds.edSuName, "Al");
        assertEquals("Name is too short", AppHost.text(activity, ViewIds.lblEnterName));
        AppHost.enter(activity, ViewIds.edSuName, "Ann Smith");
        assertEquals("Enter Mobile Number", activity.controller.title);
        assertEquals("Ann Smith", activity.settings.customerName);
    }

    @Test
    public void theDemoNameOpensTheDemoScreen() {
        EasybookActivity activity = atNameSetup();
        // The name "tttt" is expected to lead to the screen titled "Where are you" instead of to
        // number entry.
        AppHost.enter(activity, ViewIds.edSuName, "tttt");
        assertEquals("Where are you", activity.controller.title);
    }

    @Test
    public void aMobileNumberIsSavedRegisteredAndGetsAPin() {
        EasybookActivity activity = atNameSetup();
        AppHost.enter(activity, ViewIds.edSuName, "Ann Smith");
        // "0770090" has seven digits and is refused as too short; the watch is attached only after
        // that, so it records the label's texts starting from the valid number.
        AppHost.enter(activity, ViewIds.edSuPhoneNumber, "0770090");
        assertEquals("Number is too short", AppHost.text(activity, ViewIds.lblEnterMobile));
        List<String> steps = AppHost.watch(activity.findViewById(ViewIds.lblRequestingPin));
        AppHost.enter(activity, ViewIds.edSuPhoneNumber, NUMBER);
        // The accepted number is already stored under Cnum in the userinfo preferences before the
        // PIN screen is waited for.
        assertEquals(NUMBER, activity.getSharedPreferences("userinfo", 0).getString("Cnum", ""));
        assertTrue(AppHost.waitFor(activity, "PIN Entry", 10));
        // Only the first three recorded texts are compared, so later changes to the label do not
        // affect the check.
        assertEquals(List.of("Connecting", "Registering Device", "Requesting PIN"), steps.subList(0, 3));
        assertTrue(server.pinFor(NUMBER) != null);
    }

    @Test
    public void thePinIsCheckedAndTheRightOneVerifiesTheNumber() {
        EasybookActivity activity = atPinEntry();
        String pin = server.pinFor(NUMBER);
        // Chooses a wrong PIN that cannot equal the issued one: 2222 if the PIN is 1111, otherwise
        // 1111.
        String wrong = pin.equals("1111") ? "2222" : "1111";
        TextView label = activity.findViewById(ViewIds.lblCkPin);
        AppHost.enter(activity, ViewIds.edPinNumber, "12");
        assertEquals("Invalid PIN", label.getText().toString());
        PinEntryPage page = (PinEntryPage) activity.controller.currentScreen;
        for (int attempt = 1; attempt <= 4; attempt++) {
            // Runs onRefresh until the countdown is 5 or less, so the next entry is made without
            // waiting for the page's own timer.
            while (page.countdown > 5) {
                page.onRefresh();
            }
            AppHost.enter(activity, ViewIds.edPinNumber, wrong);
            // Attempts 1 to 3 are expected to give "Incorrect PIN" and the fourth the lockout
            // message.
            String expected = attempt < 4 ? "Incorrect PIN" : "Too many attempts, Please Wait";
            assertTrue(AppHost.waitUntil(() -> expected.equals(label.getText().toString()), 5));
        }
        // While locked out, even the correct PIN is refused with the same message; it is accepted
        // only after the countdown is driven down again.
        AppHost.enter(activity, ViewIds.edPinNumber, pin);
        assertEquals("Too many attempts, Please Wait", label.getText().toString());
        while (page.countdown > 5) {
            page.onRefresh();
        }
        AppHost.enter(activity, ViewIds.edPinNumber, pin);
        assertTrue(AppHost.waitUntil(() -> "Mobile Number Verified".equals(label.getText().toString()), 5));
        assertTrue(activity.getSharedPreferences("PinValid", 0).getBoolean("Val", false));
        assertTrue(AppHost.waitFor(activity, activity.phoneInfo.name, 10));
        // The home screen's step must be 20, within a delta of 1.
        assertEquals(20, ((HomeScreen) activity.controller.currentScreen).step, 1);
    }

    @Test
    public void resendOpensTheNumberScreenAndAsksAgain() {
        EasybookActivity activity = atPinEntry();
        // Counts ReqIDPin in the log; split with limit -1 keeps trailing empty pieces, so the
        // piece count is occurrences plus one (two requests give 3). A larger count after resend
        // proves a new request was sent.
        int before = log().split("ReqIDPin", -1).length;
        AppHost.click(activity, ViewIds.CmdResend);
        assertEquals("Enter Mobile Number", activity.controller.title);
        AppHost.enter(activity, ViewIds.edSuPhoneNumber, "07700900222");
        assertTrue(AppHost.waitFor(activity, "PIN Entry", 10));
        assertTrue(log().split("ReqIDPin", -1).length > before);
        AppHost.enter(activity, ViewIds.edPinNumber, server.pinFor("07700900222"));
        assertTrue(AppHost.waitUntil(() -> "Mobile Number Verified".equals(AppHost.text(activity, ViewIds.lblCkPin)), 5));
        assertTrue(AppHost.waitFor(activity, activity.phoneInfo.name, 10));
        // The log must hold no Pin=Wrong, since the new number's PIN was right on the first try.
        assertFalse(log().contains("Pin=Wrong"));
    }

    @Test
    public void thePinCountdownBlocksInputThenAsksAgain() {
        EasybookActivity activity = launch();
        // The page is shown directly, and failedAttempts is set to 4 before onUpdate(114), which
        // the test expects to start a 60-step countdown.
        PinEntryPage page = new PinEntryPage();
        activity.controller.showScreen(page);
        page.failedAttempts = 4;
        page.onUpdate(114);
        assertEquals(60, page.countdown);
        AppHost.enter(activity, ViewIds.edPinNumber, "12");
        assertEquals("Too many attempts, Please Wait", AppHost.text(activity, ViewIds.lblCkPin));
        // From 60, fifty refreshes are expected to bring "Try Again", and twelve more "Enter PIN"
        // with the countdown at -1.
        for (int tick = 0; tick < 50; tick++) {
            page.onRefresh();
        }
        assertEquals("Try Again", AppHost.text(activity, ViewIds.lblCkPin));
        for (int tick = 0; tick < 12; tick++) {
            page.onRefresh();
        }
        assertEquals("Enter PIN", AppHost.text(activity, ViewIds.lblCkPin));
        assertEquals(-1, page.countdown);

        // After onUpdate(113), the screen still shows PIN Entry after five refreshes, and the
        // sixth switches to the home screen titled with phoneInfo.name.
        page.onUpdate(113);
        for (int tick = 0; tick < 5; tick++) {
            page.onRefresh();
        }
        assertEquals("PIN Entry", activity.controller.title);
        page.onRefresh();
        assertEquals(activity.phoneInfo.name, activity.controller.title);
    }
}
