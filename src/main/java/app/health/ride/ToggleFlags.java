/*
 * Immutable pair of flags, active and renews, passed together as one value.
 */
package app.health.ride;

public final class ToggleFlags {
    public final boolean active;
    public final boolean renews;

    public ToggleFlags(boolean active, boolean renews) {
        this.active = active;
        this.renews = renews;
    }
}
