/*
 * Stand-in for Google Play Billing's internal ImmutableList: an immutable copy, and the empty
 * list handed to any list type.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collection;
import java.util.List;

public class ImmutableList {
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = List.of();

    public static <T> List<T> copyOf(Collection<? extends T> values) {
        return List.copyOf(values);
    }
}
