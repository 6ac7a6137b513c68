package app.booking;

import android.util.Log;

import com.stripe.android.Stripe;
import com.stripe.android.exception.StripeException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Calendar;

/**
 * Runs the card checks and then requests a token. step records progress: 1 once the checks pass, 2
 * after the token is stored, and -1 if the request fails.
 */
public class TokenTask implements Runnable {

    public final AddCardPage owner;

    public TokenTask(AddCardPage pg) { owner = pg; }

    @Override
    public void run() {
        Log.e("Easybook", "TOK  Thread ");
        AddCardPage pg = owner;
        Card card = pg.readCardDetails();
        Calendar today = Calendar.getInstance();
        // validateCVC() is required only when cvc is set; otherwise the number and expiry decide
        // alone.
        boolean allValid = card.cvc != null
                ? card.validateNumber() && card.validateExpiryDate(today) && card.validateCVC()
                : card.validateNumber() && card.validateExpiryDate(today);
        // Every failing check shows its marker, and step stays unchanged.
        if (!allValid) {
            // Don't continue if card is invalid
            pg.mainScreen.runOnUiThread(() -> {
                if (!card.validateNumber()) pg.showView(ViewIds.imgErrCardNumber);
                if (!card.validateCVC()) pg.showView(ViewIds.imgErrCVC);
                if (!card.validateExpiryDate(Calendar.getInstance())) pg.showView(ViewIds.imgErrExpDate);
            });
            return;
        }

        pg.step = 1;
        pg.setTextOf(ViewIds.lblGetToken, "Encrypting Card XXXX " + card.last4);

        Stripe client = new Stripe(pg.mainScreen, pg.mainScreen.phoneInfo.paymentKey);
        try {
            Log.e("Easybook", "TOK  TRY ");
            Token tok = client.createTokenSynchronous(card);
            pg.mainScreen.currentPayMethod.token = tok.id;
            pg.step = 2;
            Log.e("Easybook", "TOK  OK- xxxxxx");

        } catch (StripeException te) {
            Log.e("Easybook", "TOK  SEXC2 " + te.toString());
            // Both failure paths leave token as it was.
            pg.step = -1;

        } catch (Exception e) {
            Log.e("Easybook", "TOK  EXc");
            pg.step = -1;
        }
        Log.e("Easybook", "TOK  Run ");
    }
}
