/*
 * One-method hook told whether the billing connection is ready.
 */
package ride;

public interface ReadyCallback {
    void onReady(boolean ready);
}
