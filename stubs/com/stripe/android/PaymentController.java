/*
 * Stand-in for the Stripe SDK's payment controller (billing, not rebuilt). Results follow the
 * approve switch on Stripe and are delivered on the calling thread.
 */
package com.stripe.android;

import com.stripe.android.exception.StripeException;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.AuthActivityStarter;

public class PaymentController {

    /** The client that answers this controller's requests. */
    public final Stripe stripeRepository;

    PaymentController(Stripe stripeRepository) {
        this.stripeRepository = stripeRepository;
    }

    /** The service's answer about a setup intent: Succeeded only when a test approved it. */
    static SetupIntent setupIntent() {
        if (Stripe.approved) {
            return new SetupIntent(StripeIntent.Status.Succeeded, null);
        }
        return new SetupIntent(StripeIntent.Status.RequiresPaymentMethod, "Your card was declined.");
    }

    /** Looks a setup intent up by its client secret and hands it on through the result callback. */
    public static class RetrieveIntentTask {

        private final String clientSecret;
        private final SetupResultCallback result;

        public RetrieveIntentTask(Stripe stripeRepository, String clientSecret, ApiRequest.Options options,
                SetupResultCallback result) {
            this.clientSecret = clientSecret;
            this.result = result;
        }

        public void execute(Void... unused) {
            if (clientSecret == null) {
                result.callback.onError(new StripeException("No such setup intent."));
                return;
            }
            result.callback.onSuccess(new SetupIntentResult(setupIntent()));
        }
    }

    /** Passes a looked-up setup intent to the result callback as a SetupIntentResult. The flow
     * outcome code is accepted and not used. */
    public static class SetupResultCallback {

        final ApiResultCallback callback;

        public SetupResultCallback(ApiResultCallback callback, int flowOutcome) {
            this.callback = callback;
        }
    }

    /** Confirms a setup intent and completes through the ConfirmStripeIntentCallback. */
    public static class ConfirmStripeIntentTask {

        private final ConfirmStripeIntentCallback next;

        public ConfirmStripeIntentTask(Stripe stripeRepository, ConfirmSetupIntentParams params,
                ApiRequest.Options options, ConfirmStripeIntentCallback next) {
            this.next = next;
        }

        public void execute(Void... unused) {
            next.result = setupIntent();
        }
    }

    /** Completes a confirmation: keeps the confirmed setup intent in result. */
    public static class ConfirmStripeIntentCallback {

        public SetupIntent result;

        public ConfirmStripeIntentCallback(AuthActivityStarter.Host host, ApiRequest.Options options,
                PaymentController controller, int requestCode) {
        }
    }
}
