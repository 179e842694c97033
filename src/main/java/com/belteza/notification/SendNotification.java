package com.belteza.notification;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belteza.R;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends push messages to other users' devices through the push service's HTTP endpoint. The
 * endpoint and the server key are the push_endpoint and push_server_key resources.
 */
public class SendNotification {
    private static final String TAG = SendNotification.class.getSimpleName();

    /**
     * Sends title and body to the device with the given token. The data carries the type as
     * "activity" and the post id as "postId", the extras IntroActivity reads when the message is
     * tapped. A null or blank token sends nothing.
     */
    public void sendNotificationToUser(String token, String title, String body, String type, String postId) {
        if (token == null || token.trim().isEmpty()) {
            return;
        }
        // The queue is built on the Firebase application's context rather than an activity's.
        final Context context = FirebaseApp.getInstance().getApplicationContext();
        JSONObject message = new JSONObject();
        try {
            // "to" addresses a single device. "notification" holds what is shown, and "data" holds
            // what the app reads when the message is tapped.
            message.put("to", token);
            message.put("notification", new JSONObject().put("title", title).put("body", body));
            message.put("data", new JSONObject().put("activity", type).put("postId", postId));
        } catch (JSONException e) {
            Log.e(TAG, "Can't build the message", e);
            return;
        }
        // One queue per message, stopped once the service has answered, so no dispatcher threads
        // are left running.
        final RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, context.getString(R.string.push_endpoint),
                message, response -> {
                    Log.i(TAG, "Push sent: " + response);
                    // Both callbacks stop the queue, so it lives until the one answer, success or
                    // error.
                    queue.stop();
                }, error -> {
                    Log.e(TAG, "Push failed: " + error);
                    queue.stop();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // The header is rebuilt for each request, reading the key from resources each
                // time.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "key=" + context.getString(R.string.push_server_key));
                return headers;
            }
        };
        queue.add(request);
    }
}
