/*
 * Immutable pair of flags, enabled and foreground, passed together as one value.
 */
package app.health.ride;

public final class ToggleFlags {
    public final boolean enabled;
    public final boolean foreground;

    public ToggleFlags(boolean enabled, boolean foreground) {
        this.enabled = enabled;
        this.foreground = foreground;
    }
}
