/*
 * VolleyClient passes the JSON response or the VolleyError here.
 */
package app.network;

public interface ResponseCallback {
    public void onResponse(Object object);
    public void onError(Object error);
}
