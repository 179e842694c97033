package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Facebook Graph API's "me" request: it answers the stand-in Facebook account of the token. */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Posts a fixed name and email with the token's id; the real SDK fetches them from the Graph
     * API.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onCompleted(new JSONObject().put("id", token.getUserId()).put("name", "Facebook User")
                        .put("email", "facebook.user@facebook.example"), new GraphResponse());
            } catch (JSONException e) {
                throw new FacebookException(e.toString());
            }
        });
    }
}
