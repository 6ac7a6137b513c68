/* Stand-in for the Stripe SDK's card token (billing, not rebuilt): its id. */
package com.stripe.android.model;

public class Token {

    public final String id;

    public Token(String id) {
        this.id = id;
    }
}
