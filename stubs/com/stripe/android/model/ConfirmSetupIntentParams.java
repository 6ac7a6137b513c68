/* Stand-in for the Stripe SDK's setup-intent confirm parameters (billing, not rebuilt), with their
 * builder. */
package com.stripe.android.model;

public final class ConfirmSetupIntentParams {

    public ConfirmSetupIntentParams(Builder builder, Object unused) {
    }

    /** Builder: the client secret, the payment method and the return address. */
    public static class Builder {

        public PaymentMethodCreateParams paymentMethodCreateParams;
        public String returnUrl;

        public Builder(String clientSecret, Object unused) {
        }
    }
}
