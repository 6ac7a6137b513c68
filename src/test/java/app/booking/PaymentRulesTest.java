/*
 * Checks FormData's type codes and serialization. It also checks AddCardPage driven step by step
 * through onUpdate and onRefresh, and its reading of the expiry field and error marks, with
 * screens shown directly through the controller.
 */
package app.booking;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PaymentRulesTest extends ServerTest {

    @Test
    public void formDataReadsAndWritesItsTypeCodeAndFields() {
        // Codes 1 to 5 and -1 map to named types, while 0, unknown numbers and non-numbers all
        // give NotSet.
        String[] codes = {"1", "2", "3", "4", "5", "-1", "0", "9", "x"};
        PaymentMethod[] types = {PaymentMethod.Cash, PaymentMethod.ChipPin, PaymentMethod.Card, PaymentMethod.Account,
                PaymentMethod.SingleCard, PaymentMethod.Deleted, PaymentMethod.NotSet, PaymentMethod.NotSet, PaymentMethod.NotSet};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(types[i], new FormData(codes[i] + ",x").type);
        }
        // A record with two fields leaves the rest null, which serialize as the word null. A full
        // card record round-trips unchanged.
        FormData shortOne = new FormData("3,Visa");
        assertEquals("Visa", shortOne.label);
        assertNull(shortOne.number);
        assertEquals("3,Visa,null,null,null,null,null", shortOne.serialize());
        String card = "3,Card XXXX 4242,cus_1,12/27,,tok_1,4242";
        assertEquals(card, new FormData(card).serialize());
        // A new FormData has type 0, empty text fields and null last two fields.
        assertEquals("0,,,,,null,null", new FormData().serialize());
    }

    @Test
    public void theCardPageStepsThroughRegistration() {
        EasybookActivity activity = launch();
        activity.phoneInfo.setPayOptions("#SCD=pk_1#");
        activity.controller.showScreen(new NewBookingPage());
        BaseScreen summary = activity.controller.currentScreen;
        summary.navigateTo(new PaymentPage());
        activity.controller.currentScreen.navigateTo(new AddPaymentPage());
        AddCardPage page = new AddCardPage();
        activity.controller.currentScreen.navigateTo(page);

        // A status other than 200 shows Failed to Register. The next refresh then shows
        // Failed:null.
        page.onUpdate(182);
        assertEquals("Failed to Register", AppHost.text(activity, ViewIds.lblGetToken));
        page.onRefresh();
        assertEquals("Failed:null", AppHost.text(activity, ViewIds.lblGetToken));

        activity.currentPayMethod.token = "seti_1_secret_2";
        // On 200 the page keeps the current method's token as setupIntentId, and the next refresh
        // reports Registered OK.
        page.onUpdate(200);
        assertEquals("seti_1_secret_2", page.setupIntentId);
        page.onRefresh();
        assertEquals("Registered OK", AppHost.text(activity, ViewIds.lblGetToken));
        // Four more refreshes stay on Add Card. The fifth after Registered OK returns to the
        // summary and stops the controller's timer.
        for (int tick = 10; tick < 14; tick++) {
            page.onRefresh();
            assertEquals("Add Card", activity.controller.title);
        }
        page.onRefresh();
        assertTrue(activity.controller.currentScreen == summary);
        assertFalse(activity.controller.timerRunning);
    }

    @Test
    public void theCardFieldsAreReadAndEachMarkGoesWhenItsFieldIsEdited() {
        EasybookActivity activity = launch();
        activity.phoneInfo.setPayOptions("#SCD=pk_1#");
        AddCardPage page = new AddCardPage();
        activity.controller.showScreen(page);
        ((EditText) activity.findViewById(ViewIds.edExpDate)).setText("08/27");
        // "08/27" gives month 8 and year 27. "1/2" is not taken, so the month stays 8.
        page.readCardDetails();
        assertEquals(8, page.expMonth);
        assertEquals(27, page.expYear);
        ((EditText) activity.findViewById(ViewIds.edExpDate)).setText("1/2");
        page.readCardDetails();
        assertEquals(8, page.expMonth);
        // A negative first argument shows the marks. A positive one for the CVC field clears only
        // the CVC mark and leaves the card number mark.
        page.onPairEvent(-2, ViewIds.edCVC);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.imgErrCVC).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.imgErrCardNumber).getVisibility());
        page.onPairEvent(8, ViewIds.edCVC);
        assertEquals(View.GONE, activity.findViewById(ViewIds.imgErrCVC).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.imgErrCardNumber).getVisibility());
    }
}
