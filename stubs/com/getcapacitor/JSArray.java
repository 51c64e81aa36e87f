/*
 * Stand-in for Capacitor's JSArray: a JSONArray that lists its values.
 */
package com.getcapacitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSArray extends JSONArray {
    public JSArray(String json) throws JSONException {
        super(json);
    }

    public List<Object> toList() {
        List<Object> values = new ArrayList<>();
        for (int index = 0; index < length(); index++) {
            values.add(opt(index));
        }
        return values;
    }
}
