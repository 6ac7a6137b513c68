/*
 * Stand-in for the Stripe SDK's payment-method parameters (billing, not rebuilt): a card and
 * billing details. The stand-in service reads none of them back.
 */
package com.stripe.android.model;

public class PaymentMethodCreateParams {

    public PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails, Object metadata) {
    }

    /** Card parameters. */
    public static class Card {

        public Card(Builder card, Object unused) {
        }

        /** Card fields: the number, the expiry month and year, the cvc. */
        public static class Builder {

            public String number;
            public Integer expiryMonth;
            public Integer expiryYear;
            public String cvc;
        }
    }
}
