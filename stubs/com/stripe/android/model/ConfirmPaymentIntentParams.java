/* Stand-in for the Stripe SDK's payment-intent confirm parameters (billing, not rebuilt): only
 * its type is used. */
package com.stripe.android.model;

public final class ConfirmPaymentIntentParams {

    private ConfirmPaymentIntentParams() {
    }
}
