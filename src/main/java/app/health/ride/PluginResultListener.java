/*
 * One-method hook that receives a status together with its payload.
 */
package app.health.ride;

import results.ResultStatus;

public interface PluginResultListener {
    void onResult(ResultStatus status, ResultPayload payload);
}
