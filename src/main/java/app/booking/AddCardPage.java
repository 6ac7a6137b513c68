/*
 * Collects card details on a form and runs card registration as a sequence of values in the
 * integer field step. The register command sets step to 8 and starts the controller timer. Each
 * onRefresh then acts on the current step: step 8 submits the card and moves to 1, step 2 sends
 * the token to the server, and step 4 reports success and counts on from 10 until the page closes.
 * onUpdate receives the server results and moves step to 4 on events 181 and 200, or to -1 on 182.
 * onShow must run before step 8, because it creates the Stripe client, clears setupIntentId and
 * requests a SetupIntent.
 */
package app.booking;

import android.util.Log;
import android.widget.EditText;

import app.util.text.parse.NumberParser;
import com.stripe.android.ApiRequest;
import com.stripe.android.PaymentController;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod.BillingDetails;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.AuthActivityStarter;

import java.util.Calendar;

public class AddCardPage extends BaseScreen {

    /**
     * Shared by onRefresh, onUpdate and onMenuItem. onRefresh acts on -1, 2, 4, 8 and values above
     * 9. The values 1 and 3 are waiting values that onRefresh leaves untouched until onUpdate or
     * another writer changes them.
     */
    public int step;

    /**
     * These hold the values last parsed by readCardDetails. They keep their earlier values when
     * the expiry field is not exactly five characters long.
     */
    public int expYear, expMonth;
    public String cardNumber;
    public String cvc;
    /**
     * Empty until onUpdate event 200 copies the current payment method's token into it. Step 8
     * confirms the card only when this field is non-empty.
     */
    public String setupIntentId;
    public Stripe paymentClient;

    @Override
    public void onShow()
    {

        // Cleared on each show, so step 8 sends nothing until event 200 supplies a new id.
        this.setupIntentId = "";
        if (this.mainScreen.phoneInfo.pending)
        {
            // paymentClient is only created when pending is true, and step 8 reads it only on that
            // same branch.
            this.paymentClient = new Stripe(mainScreen.getApplicationContext(), mainScreen.phoneInfo.paymentKey);

            ServerClient server = this.mainScreen.connection;
            if (!server.offline)
            {
                // The request is sent only when the connection is not offline. Without it,
                // setupIntentId stays empty and step 8 submits nothing, although step still moves
                // to 1.
                BlockRecord rec = new BlockRecord();
                rec.append("App", "SCli");
                rec.append("ID", server.session.connection.deviceId);
                rec.append("Req", "SetupIntent");
                server.session.connection.send(rec);

                Log.e("Easybook","** setupintent : ");

            }

        }
        ( (EditText) this.mainScreen.findViewById(ViewIds.edCardNumber)).addTextChangedListener(new CardNumberWatcher());

        ( (EditText) this.mainScreen.findViewById(ViewIds.edExpDate)).addTextChangedListener(new DateTextWatcher());

        bindEnterKey(ViewIds.edCardNumber);
        bindEnterKey(ViewIds.edCVC);
        bindEnterKey(ViewIds.edPostcode);
        bindEnterKey(ViewIds.edExpDate);
    }

    @Override
    public void onRefresh() {

        // Failure from event 182. The page shows the failure and stops the timer, and no branch
        // below matches -1.
        if (this.step == -1) {
            this.setTextOf(ViewIds.lblGetToken, "Failed:" + "null");
            this.mainScreen.controller.stopTimer();
        }
        // Steps 10 to 13 only count refreshes. The fifth refresh after reaching 10 (step 14) shows
        // DONE, drops the two payment screens and goes back to the booking.
        if (this.step > 9) {
            if (this.step > 13) {
                this.setTextOf(ViewIds.lblGetToken, "DONE");
                this.mainScreen.controller.stopTimer();
                this.mainScreen.controller.popScreens(2);
                this.mainScreen.controller.goToPreviousScreen();
            }
            ++this.step;
        }

        // The card work is posted to the UI thread, or handed to a new TokenTask thread when
        // pending is false. In both cases step is set to 1 straight after posting, before that
        // work has run.
        if (this.step == 8) {
            if (this.mainScreen.phoneInfo.pending)
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Built from the fields rather than the form, so it uses whatever
                        // readCardDetails last stored there.
                        Card card = Card.create(cardNumber, expMonth, expYear, cvc);
                        Log.e("Easybook", "ValidateCard ");
                        PaymentMethodCreateParams.Card.Builder cardParams = new PaymentMethodCreateParams.Card.Builder();
                        cardParams.number = card.number;
                        cardParams.cvc = card.cvc;
                        cardParams.expiryMonth = card.expMonth;
                        cardParams.expiryYear = card.expYear;

                        PaymentMethodCreateParams.Card methodCard = new PaymentMethodCreateParams.Card(cardParams, null);
                        // Without a SetupIntent id the built card is dropped and no request is
                        // made.
                        if (!"".equals(setupIntentId))
                        {
                            Log.e("Easybook", "ValidateCard2 ");
                            BillingDetails.Builder faddrBuilder = new BillingDetails.Builder();
                            faddrBuilder.phone = "1234567";
                            BillingDetails faddr = faddrBuilder.build();

                            PaymentMethodCreateParams methodParams = new PaymentMethodCreateParams(methodCard, faddr, null);

                            ConfirmSetupIntentParams.Builder confirmBuilder = new ConfirmSetupIntentParams.Builder(setupIntentId, null);
                            confirmBuilder.paymentMethodCreateParams = methodParams;
                            confirmBuilder.returnUrl = null;
                            ConfirmSetupIntentParams confirmParams = new ConfirmSetupIntentParams(confirmBuilder, null);

                            PaymentController paymentController = paymentClient.paymentController;
                            AuthActivityStarter.Host host = new AuthActivityStarter.Host(mainScreen, null, null);
                            ApiRequest.Options options = new ApiRequest.Options(paymentClient.defaultPublishableKey, paymentClient.stripeAccountId);

                            // Confirms the SetupIntent in a Stripe task. The request code handed
                            // to the callback depends on the params type, and these are
                            // setup-intent params, so 50001 is passed.
                            new PaymentController.ConfirmStripeIntentTask(paymentController.stripeRepository, confirmParams, options,
                                    new PaymentController.ConfirmStripeIntentCallback(host, options, paymentController, ((Object) confirmParams instanceof ConfirmPaymentIntentParams) ? 50000 : 50001))
                                    .execute();

                            Log.e("Easybook", "ValidateCard3");
                        }
                    }
                });
            } else
            {
                (new Thread(new TokenTask(this))).start();
            }
            this.step = 1;
            Log.e("Easybook","tokstate 1 ");

        }

        // Re-reads the card number, then sends an MCard record carrying the current payment
        // method's token. The label is then replaced by a placeholder, which event 181 later
        // overwrites.
        if (this.step == 2) {
            this.setTextOf(ViewIds.lblGetToken, "Creating Account");
            this.cardNumber = this.getTextView(ViewIds.edCardNumber);
            BlockRecord rb = new BlockRecord();
            rb.append("App", "MCard");
            rb.append("ID", this.mainScreen.connection.deviceId);
            rb.append("Token", this.mainScreen.currentPayMethod.token);
            this.mainScreen.connection.send(rb);
            this.setTextOf(ViewIds.lblGetToken, "Registering Card " + this.mainScreen.currentPayMethod.label);
            this.mainScreen.currentPayMethod.label = "XXXX ????";
            // Step 3 waits for onUpdate: event 181 or 200 moves it to 4, and event 182 moves it to
            // -1.
            this.step = 3;
        }

        if (this.step == 4) {
            this.setTextOf(ViewIds.lblGetToken, "Registered OK");

            Log.e("Easybook","TOK  REGOK 4 ");
            // The jump to 10 takes effect in the counting block at the top of the next refresh,
            // because that block has already run in this call.
            this.step = 10;
        }



    }

    @Override
    public void onUpdate(int event)
    {
        // Event 200 takes the current payment method's token as the SetupIntent id and marks
        // success by setting step to 4.
        if (event == 200)
        {
            this.step = 4;
            this.setupIntentId = this.mainScreen.currentPayMethod.token;
            Log.e("Easybook","TOK  SetupIntent Valid ");
        }

        // Saves the card as a payment method. The label takes cardNumber from index 15 onward and
        // status takes the first four characters, so the number needs at least 16 characters. For
        // example, "4000123412341234" gives the label "Card XXXX 4" and the status "4000".
        if (event == 181) {
            String token = this.mainScreen.currentPayMethod.token;

            Log.e("Easybook","SAVE CARD >>>");
            this.mainScreen.currentPayMethod.label = "Card XXXX " + this.cardNumber.substring(15);
            this.mainScreen.currentPayMethod.type = PaymentMethod.Card;
            this.mainScreen.currentPayMethod.token = token;
            this.mainScreen.currentPayMethod.expiry = this.getTextView(ViewIds.edExpDate);
            this.mainScreen.currentPayMethod.status = this.cardNumber.substring(0, 4);
            // addPayment returns an index. That index becomes the order's fareCode and is also
            // used to read back the stored method's type.
            int fareCode = this.mainScreen.addPayment(this.mainScreen.currentPayMethod);
            this.mainScreen.primaryOrder.paymentType = this.mainScreen.payMethods[fareCode].type;
            this.mainScreen.primaryOrder.fareCode = fareCode;
            this.step = 4;
            Log.e("Easybook","TOK  PayAccept ");
        }

        if (event == 182) {
            this.setTextOf(ViewIds.lblGetToken, "Failed to Register");
            this.step = -1;
        }
    }

    @Override
    public String getTitle() {
        return "Add Card";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.paycard;
    }

    @Override
    public void onMenuItem(int itemId) {
        if (itemId == ViewIds.CmdRegCard)
        {
            // The next onRefresh with step 8 submits the card details.
            this.step = 8;
            this.setTextOf(ViewIds.lblGetToken,"Registering Card");
            this.controller.startTimer(500);
        }
    }

    @Override
    public void onPairEvent(int eventId, int viewId)
    {
        // Event -2 validates all three fields together but only shows error icons. Any other event
        // only hides the icon of the view it names.
        if (eventId == -2)
        {

            Card card = this.readCardDetails();
            if (!card.validateNumber()) {
                this.showView(ViewIds.imgErrCardNumber);
            }
            if (!card.validateCVC()) {
                this.showView(ViewIds.imgErrCVC);
            }
            if (!card.validateExpiryDate(Calendar.getInstance())) {
                this.showView(ViewIds.imgErrExpDate);
            }
        } else
        {
            if (viewId == ViewIds.edCardNumber) {
                this.hideView(ViewIds.imgErrCardNumber);
            }
            if (viewId == ViewIds.edCVC) {
                this.hideView(ViewIds.imgErrCVC);
            }
            if (viewId== ViewIds.edExpDate) {
                this.hideView(ViewIds.imgErrExpDate);
            }
        }
    }

    public final Card readCardDetails()
    {
        this.cardNumber = this.getTextView(ViewIds.edCardNumber);
        this.cvc = this.getTextView(ViewIds.edCVC);
        this.getTextView(ViewIds.edPostcode);

        String exp = this.getTextView(ViewIds.edExpDate);
        // Expects the MM/YY form. For "08/27", expYear is parsed from "27", while expMonth is
        // parsed by NumberParser from the whole string.
        if (exp.length() == 5) {
            this.expMonth = NumberParser.toInt(exp);
            this.expYear = NumberParser.toInt(exp.substring(3));
        }

        return Card.create(cardNumber, this.expMonth, this.expYear, this.cvc);

    }
}
