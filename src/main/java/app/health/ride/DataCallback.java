/*
 * One-method hook that receives a JSObject of data from a producer.
 */
package app.health.ride;

import com.getcapacitor.JSObject;

public interface DataCallback {
    void onData(JSObject data);
}
