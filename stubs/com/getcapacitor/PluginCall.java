/*
 * Stand-in for Capacitor's PluginCall: one call from the web layer with its JSON data. A resolve
 * or reject is kept on the call and handed to the bridge, as the web layer would receive it.
 */
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;

public class PluginCall {
    private final BridgeActivity bridge;
    public final String method;
    public final JSObject data;
    /** The data of the last resolve, or null. */
    public volatile JSObject result;
    /** The message of the last reject, or null. */
    public volatile String error;

    public PluginCall(BridgeActivity bridge, String method, JSObject data) {
        this.bridge = bridge;
        this.method = method;
        this.data = data;
    }

    public String getString(String key, String defaultValue) {
        Object value = data.opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        Object value = data.opt(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Integer getInt(String key, Integer defaultValue) {
        Object value = data.opt(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public Double getDouble(String key) {
        Object value = data.opt(key);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    public JSArray getArray(String key, JSArray defaultValue) {
        JSONArray value = data.optJSONArray(key);
        try {
            return value == null ? defaultValue : new JSArray(value.toString());
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        result = data;
        bridge.report(new JSObject().put("call", method).put("resolve", data));
    }

    public void reject(String message, String code, Exception exception) {
        error = message;
        bridge.report(new JSObject().put("call", method).put("reject", message));
    }
}
