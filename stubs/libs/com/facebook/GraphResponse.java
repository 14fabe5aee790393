// Stand-in for the Facebook SDK's GraphResponse (facebook-core 5.x): the answer of a stand-in GraphRequest —
// the JSON object, or null plus an error message.
package com.facebook;

import org.json.JSONObject;

/**
 * Unlike the SDK's class, there is no getError(); a failure shows only in toString().
 */
public class GraphResponse {

    private final GraphRequest request;
    private final JSONObject graphObject;
    private final String errorMessage;

    GraphResponse(GraphRequest request, JSONObject graphObject, String errorMessage) {
        this.request = request;
        this.graphObject = graphObject;
        this.errorMessage = errorMessage;
    }

    public final JSONObject getJSONObject() {
        return graphObject;
    }

    @Override
    public String toString() {
        return "{Response: " + (errorMessage != null ? "error: " + errorMessage : graphObject) + "}";
    }
}
