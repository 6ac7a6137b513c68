/* Stand-in for the Stripe SDK's authentication starter (billing, not rebuilt): only its host is used. */
package com.stripe.android.view;

import android.app.Activity;

public final class AuthActivityStarter {

    private AuthActivityStarter() {
    }

    /** The activity (or fragment) that receives the result. */
    public static final class Host {

        public Host(Activity activity, Object fragment, Object unused) {
        }
    }
}
