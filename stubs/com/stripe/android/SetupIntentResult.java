/* Stand-in for the Stripe SDK's setup result (billing, not rebuilt): holds the setup intent. */
package com.stripe.android;

import com.stripe.android.model.SetupIntent;

public class SetupIntentResult {

    public final SetupIntent intent;

    public SetupIntentResult(SetupIntent intent) {
        this.intent = intent;
    }
}
