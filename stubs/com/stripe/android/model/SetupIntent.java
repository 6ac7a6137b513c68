/*
 * Stand-in for the Stripe SDK's setup intent (billing, not rebuilt): its status and its last error
 * (null when there is none) with the message.
 */
package com.stripe.android.model;

public class SetupIntent {

    public final StripeIntent.Status status;
    public final Error lastSetupError;

    public SetupIntent(StripeIntent.Status status, String errorMessage) {
        this.status = status;
        this.lastSetupError = errorMessage == null ? null : new Error(errorMessage);
    }

    /** The setup intent's last error. */
    public static class Error {

        public final String message;

        public Error(String message) {
            this.message = message;
        }
    }
}
