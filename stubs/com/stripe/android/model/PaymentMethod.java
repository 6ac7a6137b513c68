/* Stand-in for the Stripe SDK's payment method (billing, not rebuilt): only its billing details
 * are used. */
package com.stripe.android.model;

public final class PaymentMethod {

    private PaymentMethod() {
    }

    /** Billing details, made by their Builder. */
    public static class BillingDetails {

        private BillingDetails() {
        }

        /** Builder: the phone number. */
        public static class Builder {

            public String phone;

            public BillingDetails build() {
                return new BillingDetails();
            }
        }
    }
}
