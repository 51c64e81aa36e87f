/*
 * Stand-in for Google Play Billing's internal empty ImmutableList (g), handed to any list type.
 */
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class x_2 {
    @SuppressWarnings("rawtypes")
    public static final List g = List.of();
}
