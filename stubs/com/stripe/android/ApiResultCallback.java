/* Stand-in for the Stripe SDK's result callback (billing, not rebuilt): onSuccess gets the result,
 * onError the error. */
package com.stripe.android;

public interface ApiResultCallback {

    void onSuccess(Object result);

    void onError(Exception e);
}
