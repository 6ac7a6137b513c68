/*
 * Walks the payment screens against the live server. It covers choosing a stored method, deleting
 * one, and adding a card through com.stripe.android.Stripe, which fails until approve(true). It
 * also covers checking an account, setup results arriving through onActivityResult, and stored
 * methods reloading after a restart. Stored methods are seeded into the "Book" preferences before
 * launch as a PayMethods count plus serialized FormData strings under PAY0, PAY1 and so on. Each
 * flow then starts from the New Booking summary.
 */
package app.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentJobsTest extends ServerTest {
    /**
     * Serialized FormData with the type code first: 3 is Card and 4 is Account, as
     * PaymentRulesTest shows.
     */
    static final String CARD = "3,Card XXXX 4242,cus_1,12/27,,tok_1,4242", ACCOUNT = "4,1001,1001,,,taxi,null";

    private EasybookActivity atSummary(String... stored) {
        AppHost.registered(NUMBER, "Ann Smith");
        android.content.SharedPreferences.Editor book = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("Book", 0).edit().putInt("PayMethods", stored.length);
        for (int i = 0; i < stored.length; i++) {
            book.putString("PAY" + i, stored[i]);
        }
        // commit writes at once, so the launched activity reads the seeded methods at start.
        book.commit();
        EasybookActivity activity = launch();
        assertTrue(AppHost.waitFor(activity, "Where are you?", 15));
        AppHost.click(activity, ViewIds.CmdGotoBook);
        // The view with id 2 on the pickup screen leads to the New Booking summary asserted next.
        AppHost.click(activity, 2);
        assertEquals("New Booking", activity.controller.title);
        return activity;
    }

    private EasybookActivity atAddPayment(String... stored) {
        EasybookActivity activity = atSummary(stored);
        AppHost.click(activity, ViewIds.CmdBPay);
        AppHost.click(activity, ViewIds.CmdPAdd);
        return activity;
    }

    private static int icon(View view) {
        // Gives the drawable resource the image was made from, so icons compare as resource ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void type(EasybookActivity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText("");
        // Appending one character at a time lets the field's formatting act as on a keyboard,
        // giving "4242 4242 4242 4241" and "12/99" below.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theChoiceOfPaymentReachesTheSummary() {
        EasybookActivity activity = atSummary(CARD, ACCOUNT);
        AppHost.click(activity, ViewIds.CmdBPay);
        assertEquals("Payment", activity.controller.title);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.LLPayChipPin).getVisibility());
        ViewGroup rows = activity.findViewById(ViewIds.LLPayOpts);
        assertEquals(2, rows.getChildCount());
        TextView label = (TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertEquals("Card XXXX 4242", label.getText().toString());
        // getTextSize is in pixels, so 20 at the xhdpi density factor of 2 means a size of 10
        // before scaling.
        assertEquals(20f, label.getTextSize(), 0.01f);
        // Stored methods get ids from 1000 in stored order, with a card icon for the card and an
        // account icon for the account.
        assertEquals(DrawableIds.ic_cardvisa, icon(activity.findViewById(1000)));
        assertEquals(DrawableIds.ic_accounticon, icon(activity.findViewById(1001)));
        AppHost.click(activity, 1000);
        assertEquals("New Booking", activity.controller.title);
        // A card choice shows "Card " before its label and shows its icon. Chip & Pin and Cash
        // hide the icon.
        assertEquals("Card Card XXXX 4242", AppHost.text(activity, ViewIds.tvCfpay));
        assertEquals(DrawableIds.ic_cardvisa, icon(activity.findViewById(ViewIds.ivCardIcon)));
        AppHost.click(activity, ViewIds.CmdBPay);
        AppHost.click(activity, ViewIds.CmdPChipPin);
        assertEquals("Chip & Pin", AppHost.text(activity, ViewIds.tvCfpay));
        assertEquals(View.GONE, activity.findViewById(ViewIds.ivCardIcon).getVisibility());
        AppHost.click(activity, ViewIds.CmdBPay);
        AppHost.click(activity, ViewIds.CmdPCash);
        assertEquals("Cash", AppHost.text(activity, ViewIds.tvCfpay));
        assertEquals(PaymentMethod.Cash, activity.primaryOrder.paymentType);

        // With only an SCD tag and no CP tag, the payment page hides the Chip & Pin choice.
        activity.phoneInfo.setPayOptions("#SCD=pk_1#");
        AppHost.click(activity, ViewIds.CmdBPay);
        assertEquals(View.GONE, activity.findViewById(ViewIds.LLPayChipPin).getVisibility());
    }

    @Test
    public void aStoredMethodIsDeletedFromTheAddScreen() {
        EasybookActivity activity = atAddPayment(CARD, ACCOUNT);
        assertEquals("Add Payment", activity.controller.title);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.LLPayAddCard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.LLPayAddAcc).getVisibility());
        // On the add screen the same stored rows show remove icons, and clicking one deletes it.
        assertEquals(DrawableIds.ic_cardremove, icon(activity.findViewById(1000)));
        assertEquals(DrawableIds.ic_accountremove, icon(activity.findViewById(1001)));
        AppHost.click(activity, 1000);
        assertEquals("Payment", activity.controller.title);
        // Deletion keeps the stored record but rewrites it with type -1 and "D*" before the label.
        // Only the account row is then listed.
        assertEquals("-1,D*Card XXXX 4242,cus_1,12/27,,tok_1,4242", activity.payStore.getString("PAY0"));
        assertEquals(1, ((ViewGroup) activity.findViewById(ViewIds.LLPayOpts)).getChildCount());
        assertEquals(null, activity.findViewById(1000));
    }

    @Test
    public void aCardIsCheckedDeclinedThenRegistered() {
        EasybookActivity activity = atAddPayment();
        AppHost.click(activity, ViewIds.CmdAddCard);
        assertEquals("Add Card", activity.controller.title);
        AppHost.click(activity, ViewIds.CmdRegCard);
        // Registering with every field empty marks all three fields.
        assertTrue(AppHost.waitUntil(() -> activity.findViewById(ViewIds.imgErrCardNumber).isShown()
                && activity.findViewById(ViewIds.imgErrCVC).isShown() && activity.findViewById(ViewIds.imgErrExpDate).isShown(), 5));
        activity.findViewById(ViewIds.edExpDate).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        type(activity, ViewIds.edCardNumber, "4242424242424241");
        assertEquals("4242 4242 4242 4241", AppHost.text(activity, ViewIds.edCardNumber));
        type(activity, ViewIds.edExpDate, "1299");
        assertEquals("12/99", AppHost.text(activity, ViewIds.edExpDate));
        // A one-digit CVC is marked as an error, while the 12/99 expiry passes.
        AppHost.enter(activity, ViewIds.edCVC, "1");
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.imgErrCardNumber).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.imgErrCVC).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.imgErrExpDate).getVisibility());

        type(activity, ViewIds.edCardNumber, "4242424242424242");
        ((EditText) activity.findViewById(ViewIds.edCVC)).setText("123");
        AppHost.click(activity, ViewIds.CmdRegCard);
        // With valid fields but no approval the request fails and the token label reads
        // Failed:null.
        AppHost.waitForText(activity, ViewIds.lblGetToken, "Failed:null");

        com.stripe.android.Stripe.approve(true);
        AppHost.click(activity, ViewIds.CmdRegCard);
        // Once approved, the server logs the card with ID 101 and a token. The method is stored as
        // type 3 and chosen for the booking.
        assertTrue(logged("App=MCard | ID=101 | Token=tok_", 10));
        assertTrue(AppHost.waitFor(activity, "New Booking", 10));
        assertEquals("Card Card XXXX 4242", AppHost.text(activity, ViewIds.tvCfpay));
        assertEquals(1, activity.getSharedPreferences("Book", 0).getInt("PayMethods", 0));
        assertTrue(activity.payStore.getString("PAY0").startsWith("3,Card XXXX 4242,"));
        assertEquals(PaymentMethod.Card, activity.primaryOrder.paymentType);
    }

    @Test
    public void anAccountIsCheckedStoredAndPaysTheBooking() {
        EasybookActivity activity = atAddPayment();
        AppHost.click(activity, ViewIds.CmdAddAccount);
        assertEquals("Add Account", activity.controller.title);
        ((EditText) activity.findViewById(ViewIds.tbAccountNum)).setText("1001");
        ((EditText) activity.findViewById(ViewIds.tbAccPassword)).setText("guess");
        activity.findViewById(ViewIds.CmdAccOK).performClick();
        // The checking label shows at once. The server's reply replaces it, and a wrong password
        // gets the incorrect message.
        assertEquals("Checking Account 1001", AppHost.text(activity, ViewIds.lblCheckingAcc));
        AppHost.waitForText(activity, ViewIds.lblCheckingAcc, "Account Or Password Incorrect");
        ((EditText) activity.findViewById(ViewIds.tbAccPassword)).setText("taxi");
        AppHost.click(activity, ViewIds.CmdAccOK);
        AppHost.waitForText(activity, ViewIds.lblCheckingAcc, "Account OK");
        assertTrue(AppHost.waitFor(activity, "New Booking", 5));
        assertEquals("Account 1001", AppHost.text(activity, ViewIds.tvCfpay));
        AppHost.click(activity, ViewIds.CmdBConfirm);
        // Confirming sends the account number and password as payment fields of the order.
        assertTrue(logged("Pay=Acc | Acc=1001 | Pwd=taxi", 5));
    }

    @Test
    public void theSetupResultIsShownFromTheService() {
        EasybookActivity activity = launch();
        activity.phoneInfo.setPayOptions("#SCD=pk_1#");
        // For request code 50001 an exception extra is shown as its toString.
        activity.onActivityResult(50001, Activity.RESULT_OK, new Intent().putExtra("exception", new IllegalStateException("No network")));
        assertEquals("java.lang.IllegalStateException: No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A client secret without approval gives a Setup failed dialog with the decline message,
        // and after approve(true) the same secret gives Setup completed with the status as JSON.
        activity.onActivityResult(50001, Activity.RESULT_OK, new Intent().putExtra("client_secret", "seti_1_secret_2"));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Setup failed", shadowOf(failed).getTitle());
        assertEquals("Your card was declined.", shadowOf(failed).getMessage());
        com.stripe.android.Stripe.approve(true);
        activity.onActivityResult(50001, Activity.RESULT_OK, new Intent().putExtra("client_secret", "seti_1_secret_2"));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Setup completed", shadowOf(done).getTitle());
        assertEquals("{\n  \"status\": \"Succeeded\"\n}", shadowOf(done).getMessage());
    }

    @Test
    public void storedMethodsSurviveARestart() {
        EasybookActivity activity = launch();
        // addPayment stores the method, so the recreated activity reloads one Account method
        // labelled 1001.
        activity.addPayment(new FormData(ACCOUNT));
        app.recreate();
        EasybookActivity again = app.get();
        assertEquals(1, again.payMethodCount);
        assertEquals("1001", again.payMethods[0].label);
        assertEquals(PaymentMethod.Account, again.payMethods[0].type);
    }
}
