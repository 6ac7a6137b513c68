/*
 * Stand-in for the card-payment service's client (billing SDK, not served, not rebuilt).
 * The service declines by default: a token request throws, and a setup intent comes back
 * RequiresPaymentMethod. Only a test may call approve(true) to make it accept; main code never does.
 */
package d.d.a;

import android.content.Context;

import d.d.a.d1.h_2;
import d.d.a.e1.c_2;

import java.util.UUID;

public class l0 {

    static volatile boolean approved;

    /** The payment controller; never null. */
    public final r c;
    /** The publishable key the client was made with. */
    public final String e_3;
    /** The connected account; none in this app. */
    public final String f;

    public l0(Context context, String key) {
        this.e_3 = key;
        this.f = null;
        this.c = new r(this);
    }

    /** Test switch: true makes the service accept cards, false (the default) declines them. */
    public static void approve(boolean accept) {
        approved = accept;
    }

    /** Asks the service for a token for the card; throws when the service declines it. */
    public d.d.a.e1.r a(c_2 card) throws h_2 {
        if (!approved) {
            throw new h_2("Your card was declined.");
        }
        if (card == null || !card.p()) {
            throw new h_2("Your card number is incorrect.");
        }
        return new d.d.a.e1.r("tok_" + UUID.randomUUID().toString().replace("-", ""));
    }
}
