package app.booking;

import android.util.Log;

import d.d.a.d1.h_2;
import d.d.a.e1.c_2;
import d.d.a.e1.r;
import d.d.a.l0;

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
        c_2 card = pg.readCardDetails();
        Calendar today = Calendar.getInstance();
        // n() is required only when b_4 is set; otherwise p() and o(today) decide alone.
        boolean allValid = card.b_4 != null
                ? card.p() && card.o(today) && card.n()
                : card.p() && card.o(today);
        // Every failing check shows its marker, and step stays unchanged.
        if (!allValid) {
            // Don't continue if card is invalid
            pg.mainScreen.runOnUiThread(() -> {
                if (!card.p()) pg.showView(ViewIds.imgErrCardNumber);
                if (!card.n()) pg.showView(ViewIds.imgErrCVC);
                if (!card.o(Calendar.getInstance())) pg.showView(ViewIds.imgErrExpDate);
            });
            return;
        }

        pg.step = 1;
        pg.setTextOf(ViewIds.lblGetToken, "Encrypting Card XXXX " + card.n);

        l0 client = new l0(pg.mainScreen, pg.mainScreen.phoneInfo.scdValue);
        try {
            Log.e("Easybook", "TOK  TRY ");
            r tok = client.a(card);
            pg.mainScreen.currentPayMethod.token = tok.a;
            pg.step = 2;
            Log.e("Easybook", "TOK  OK- xxxxxx");

        } catch (h_2 te) {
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
