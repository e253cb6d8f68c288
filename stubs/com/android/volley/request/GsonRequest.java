/*
 * Stands in for the Volley fork's (VolleyPlus) com.android.volley.request.GsonRequest, which is not
 * here: a GET on plain Volley (or, given form params, a POST of them in the body) whose answer
 * Gson parses into the given class (none: no parsing); a soft TTL keeps the answer in Volley's
 * cache for that long. Answers and failures reach the listeners on the main thread, as plain
 * Volley delivers them.
 */
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    public interface GsonRequestListener<T> {
        void onResponse(T response);

        void onRequestDone();
    }

    private static final Gson GSON = new Gson();

    private final Class<T> mClass;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final GsonRequestListener<T> mListener;
    private long mSoftTTLTime;

    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers, GsonRequestListener<T> listener,
                       Response.ErrorListener errorListener) {
        this(url, clazz, headers, null, listener, errorListener);
    }

    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       GsonRequestListener<T> listener, Response.ErrorListener errorListener) {
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        mClass = clazz;
        mHeaders = headers;
        mParams = params;
        mListener = listener;
    }

    public void setSoftTTLTime(long softTTLTime) {
        mSoftTTLTime = softTTLTime;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = mClass == null ? null : GSON.fromJson(json, mClass);
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            if (mSoftTTLTime > 0 && entry != null) {
                entry.softTtl = System.currentTimeMillis() + mSoftTTLTime;
                entry.ttl = Math.max(entry.ttl, entry.softTtl);
            }
            return Response.success(result, entry);
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // ttl is never below softTtl, so Volley delivers once: the answer is also the last one.
        mListener.onResponse(response);
        mListener.onRequestDone();
    }
}
