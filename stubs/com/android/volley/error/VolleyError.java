/*
 * Stands in for the Volley fork's (VolleyPlus) com.android.volley.error.VolleyError, which is not
 * here: a failed request as plain Volley reports it, with the server's message when it sent one.
 */
package com.android.volley.error;

import java.nio.charset.StandardCharsets;

public class VolleyError extends Exception {

    public VolleyError(com.android.volley.VolleyError error) {
        super(message(error), error);
    }

    private static String message(com.android.volley.VolleyError error) {
        if (error.networkResponse != null) {
            byte[] data = error.networkResponse.data;
            return data != null && data.length > 0 ? new String(data, StandardCharsets.UTF_8) : "HTTP " + error.networkResponse.statusCode;
        }
        if (error.getMessage() != null) {
            return error.getMessage();
        }
        return error.getCause() != null ? error.getCause().toString() : error.getClass().getSimpleName();
    }
}
