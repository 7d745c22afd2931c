package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyClient {
    public ResponseCallback listener;
    public RequestQueue requestQueue;

    public VolleyClient(Context context ){
        File cacheDir = new File(context.getCacheDir(), "volley");
        BasicNetwork network =
                new BasicNetwork(new HurlStack());
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);

        // Start the queue: stop any running dispatchers, then launch fresh ones.
        requestQueue.start();
    }

    /**
     * Must be called before sendRequest, since the response handler calls listener without a null
     * check.
     */
    public void setListener(ResponseCallback callback) {
        this.listener = callback;
    }

    public void sendRequest(String url, final HashMap<String, String> headers) {
        Response.Listener<JSONObject> response = new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }};
        // Failures go to the caller, as the update screen shows them.
        Response.ErrorListener error = new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        };

        // A GET with no body (null).
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, (JSONObject) null, response,
                error) {
            @Override
            public Map<String, String> getHeaders() {
                // Returns the caller's map as given, so later changes to it before sending are
                // seen. Without one, no extra headers are sent.
                return headers != null ? headers : new HashMap<String, String>();
            }
        };

        requestQueue.add(request);
    }
}
