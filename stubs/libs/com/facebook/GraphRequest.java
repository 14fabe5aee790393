// Stand-in for the Facebook SDK's GraphRequest (facebook-core 5.x), "me" requests only: the answer is the identity
// set with FacebookSdk.setTestIdentity (see FacebookSdk), restricted to the comma list in the "fields" parameter
// ("id" always; "id,name" when no fields are asked), provided the request's token is that identity's token.
// Otherwise the callback gets a null object and an error response, as Graph answers a bad token.
// executeAsync() answers on the main thread (the real one returns a GraphRequestAsyncTask; nothing reads it).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final GraphResponse executeAndWait() {
        JSONObject identity = FacebookSdk.getTestIdentity();
        if (accessToken == null) {
            return new GraphResponse(this, null,
                    "An active access token must be used to query information about the current user.");
        }
        if (identity == null || !identity.optString("token").equals(accessToken.getToken())) {
            return new GraphResponse(this, null, "OAuthException (190): Error validating access token.");
        }
        String fields = parameters != null ? parameters.getString("fields") : null;
        if (fields == null || fields.trim().isEmpty()) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", identity.optString("id"));
            for (String field : fields.split(",")) {
                field = field.trim();
                if (!field.isEmpty() && !"token".equals(field) && identity.has(field) && !identity.isNull(field)) {
                    me.put(field, identity.get(field));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
        return new GraphResponse(this, me, null);
    }

    public final void executeAsync() {
        final GraphResponse response = executeAndWait();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }
}
