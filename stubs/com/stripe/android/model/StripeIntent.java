/* Stand-in for the Stripe SDK's intent (billing, not rebuilt): only its status enum is used. */
package com.stripe.android.model;

public interface StripeIntent {

    /** The status of a setup intent. */
    enum Status {
        Succeeded,
        RequiresPaymentMethod
    }
}
