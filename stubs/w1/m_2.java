/*
 * Stand-in for Google Play Billing's QueryProductDetailsParams: a lists the products asked for.
 */
package w1;

import java.util.List;

public class m_2 {
    public List<n_2> a;
}
