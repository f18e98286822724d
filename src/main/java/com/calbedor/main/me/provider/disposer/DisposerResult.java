/*
 * Holds a return code, a message and an optional result, and turns them into the JSON string each
 * disposer returns.
 */
package com.calbedor.main.me.provider.disposer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope the providers answer through getType: {"returncode":0,"message":"","result":{...}}.
 * "result" is left out when there is none.
 */
public class DisposerResult {
    private int returnCode;
    private String message;
    private Object result;

    public DisposerResult(int returnCode, String message) {
        this(returnCode, message, null);
    }

    public DisposerResult(int returnCode, String message, Object result) {
        this.returnCode = returnCode;
        this.message = message;
        this.result = result;
    }

    /**
     * Builds a new JSONObject on every call, so format can be called again after nothing has
     * changed.
     */
    public String format() {
        JSONObject json = new JSONObject();
        try {
            json.put("returncode", returnCode);
            json.put("message", message);
            json.putOpt("result", result);
        } catch (JSONException e) {
            // On JSONException the stack trace is printed, and the keys put before the failure are
            // still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
