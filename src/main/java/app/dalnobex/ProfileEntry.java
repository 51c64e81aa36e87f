/*
 * An entry of a profile being installed; ProfileFileLoader only declares an array of them.
 */
package app.dalnobex;

public final class ProfileEntry {
}
