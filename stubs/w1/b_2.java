/*
 * Stand-in for Google Play Billing's BillingClient: a acknowledges a purchase, b ends the
 * connection, c launches a purchase flow, d looks up products, e connects.
 */
package w1;

import android.app.Activity;

import androidx.emoji2.text.p_2;

public interface b_2 {
    void a(p_2 params, AcknowledgeListener done);

    void b();

    h_2 c(Activity activity, f_2 params);

    void d(m_2 params, DetailsListener done);

    void e(StateListener done);
}
