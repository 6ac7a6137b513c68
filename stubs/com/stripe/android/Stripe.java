/*
 * Stand-in for Stripe's Android SDK client, the card-payment service (billing, not rebuilt).
 * The service declines by default: a token request throws, and a setup intent comes back
 * RequiresPaymentMethod. Only a test may call approve(true) to make it accept; main code never does.
 */
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.StripeException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    static volatile boolean approved;

    /** The payment controller; never null. */
    public final PaymentController paymentController;
    /** The publishable key the client was made with. */
    public final String defaultPublishableKey;
    /** The connected account; none in this app. */
    public final String stripeAccountId;

    public Stripe(Context context, String publishableKey) {
        this.defaultPublishableKey = publishableKey;
        this.stripeAccountId = null;
        this.paymentController = new PaymentController(this);
    }

    /** Test switch: true makes the service accept cards, false (the default) declines them. */
    public static void approve(boolean accept) {
        approved = accept;
    }

    /** Asks the service for a token for the card; throws when the service declines it. */
    public Token createTokenSynchronous(Card card) throws StripeException {
        if (!approved) {
            throw new StripeException("Your card was declined.");
        }
        if (card == null || !card.validateNumber()) {
            throw new StripeException("Your card number is incorrect.");
        }
        return new Token("tok_" + UUID.randomUUID().toString().replace("-", ""));
    }
}
