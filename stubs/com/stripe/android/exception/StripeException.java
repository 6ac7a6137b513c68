/* Stand-in for the Stripe SDK's service error (billing, not rebuilt): the request was refused. */
package com.stripe.android.exception;

public class StripeException extends Exception {

    public StripeException(String message) {
        super(message);
    }
}
