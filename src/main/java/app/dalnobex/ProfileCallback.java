/*
 * Receives a notice when a profile asset is compressed, and result codes with optional data.
 */
package app.dalnobex;

public interface ProfileCallback {
    void onCompressionDetected();

    void onResult(int code, Object data);
}
