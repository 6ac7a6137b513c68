/*
 * Stand-in for the billing SDK's payment controller (not served). Results follow the approve
 * switch on l0 and are delivered on the calling thread.
 */
package d.d.a;

import d.d.a.d1.h_2;
import d.d.a.e1.j;
import d.d.a.e1.p;

public class r {

    /** The client this controller belongs to. */
    public final l0 a;

    r(l0 a) {
        this.a = a;
    }

    /** The service's answer about a setup intent: Succeeded only when a test approved it. */
    static j setupIntent() {
        if (l0.approved) {
            return new j(p.d_2.Succeeded, null);
        }
        return new j(p.d_2.RequiresPaymentMethod, "Your card was declined.");
    }

    /** Looks a setup intent up by its client secret and hands it on through v. */
    public static class g_2 {

        private final String clientSecret;
        private final v result;

        public g_2(l0 api, String clientSecret, d.d.a.e_2.a_2 options, v result) {
            this.clientSecret = clientSecret;
            this.result = result;
        }

        public void execute(Void... unused) {
            if (clientSecret == null) {
                result.callback.a(new h_2("No such setup intent."));
                return;
            }
            result.callback.b(new k0(setupIntent()));
        }
    }

    /** Confirms a setup intent and completes through d_2. */
    public static class e_2 {

        private final d_2 next;

        public e_2(l0 api, d.d.a.e1.e_2 params, d.d.a.e_2.a_2 options, d_2 next) {
            this.next = next;
        }

        public void execute(Void... unused) {
            next.result = setupIntent();
        }
    }

    /** Completes a confirmation: keeps the confirmed setup intent in result. */
    public static class d_2 {

        public j result;

        public d_2(d.d.a.h1.g_2 host, d.d.a.e_2.a_2 options, r controller, int requestCode) {
        }
    }
}
