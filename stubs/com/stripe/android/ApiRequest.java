/* Stand-in for the Stripe SDK's API request (billing, not rebuilt): only its options class is used. */
package com.stripe.android;

public final class ApiRequest {

    private ApiRequest() {
    }

    /** Request options: the publishable key and the connected account. Nothing here reads them. */
    public static final class Options {

        public Options(String apiKey, String stripeAccount) {
        }
    }
}
