/*
 * Gson target for a server reply: an integer status and a result payload. The payload is left as a
 * plain Object because its shape varies between calls.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    /**
     * Gson maps these fields through the capitalised JSON keys in the annotations, not through the
     * Java field names.
     */
    @SerializedName("StatusCode")
    public int statusCode;
    @SerializedName("JsonResult")
    public Object jsonResult;

    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Object getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
