package app.network;

import android.content.Context;
import android.os.Build;

import b.a.b.j;
import b.a.b.p;
import b.a.b.q;
import b.a.b.w.d;
import b.a.b.w.g;
import b.a.b.w.h;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyClient {
    public ResponseCallback listener;
    public p requestQueue;

    public VolleyClient(Context context ){
        // Unused.
        final int oldApi = Build.VERSION.SDK_INT;
        File cacheDir = new File(context.getCacheDir(), "volley");
        b.a.b.w.b_2 network =
                new b.a.b.w.b_2(new g());
        requestQueue = new p(new d(cacheDir), network);

        // Start the queue: stop any running dispatchers, then launch fresh ones.
        b.a.b.d cacheDispatcher = requestQueue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.b();
        }
        // Each old j has its f flag set before it is interrupted.
        for (j dispatcher : requestQueue.h) {
            if (dispatcher != null) {
                dispatcher.f = true;
                dispatcher.interrupt();
            }
        }
        // The new d reuses the queue's own fields c, d, e and g.
        requestQueue.i = new b.a.b.d(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g);
        requestQueue.i.start();
        // The array length decides how many j are started; every slot is overwritten with a
        // started one.
        for (int index = 0; index < requestQueue.h.length; index++) {
            j dispatcher = new j(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
            requestQueue.h[index] = dispatcher;
            dispatcher.start();
        }
    }

    /**
     * Must be called before sendRequest, since the response handler calls listener without a null
     * check.
     */
    public void setListener(ResponseCallback callback) {
        this.listener = callback;
    }

    public void sendRequest(String url, final HashMap<String, String> headers) {
        q.b_2 response = new q.b_2<JSONObject>(){

            @Override
            public void a(JSONObject response) {
                listener.onResponse(response);
            }};
        q.a_2 error = new q.a_2(){

            @Override
            public void a(b.a.b.t error) {
            }
        };

        // The first argument is 0 and there is no body (null).
        h request = new h(0,
                url, null, response,
                error) {
            @Override
            public Map<String, String> i() {
                // Returns the caller's map as given, so later changes to it before sending are
                // seen.
                return headers;
            }
        };

        requestQueue.a(request);
    }
}
