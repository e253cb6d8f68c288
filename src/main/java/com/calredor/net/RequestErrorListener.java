package com.calredor.net;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

/**
 * A request's failure, handed on as a VolleyError that carries the server's message.
 */
public abstract class RequestErrorListener implements Response.ErrorListener {

    public abstract void onError(VolleyError volleyError);

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Two different classes share the name VolleyError. Subclasses receive the one from
        // com.android.volley.error, built from the one Volley passes in.
        onError(new VolleyError(error));
    }
}
