/*
 * Stand-in for Google Play Billing's internal ImmutableList: k makes an immutable copy.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collection;
import java.util.List;

public class s_2 {
    public static <T> List<T> k(Collection<? extends T> values) {
        return List.copyOf(values);
    }
}
