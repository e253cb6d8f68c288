package com.calredor.net;

import com.calredor.MusicApplication;
import com.calredor.R;
import com.calredor.manager.UserSessionManager;
import com.calredor.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds an API address: the server's base (string resource calredor_url), act=..., the params,
 * and the calling user's uid and token, all URL-encoded.
 */
public class UrlBuilder {

    private final StringBuilder mQuery = new StringBuilder();

    public UrlBuilder act(String act) {
        return putParam("act", act);
    }

    public UrlBuilder putParam(String name, String value) {
        // Only the first parameter has no "&". Names and values are encoded, so
        // act("list").putParam("q", "a b") gives "act=list&q=a+b".
        mQuery.append(mQuery.length() == 0 ? "" : "&").append(encode(name)).append('=').append(encode(value));
        return this;
    }

    // Called on every request; the server has no debug switch, so it only keeps the chain going.
    public UrlBuilder isDebug() {
        return this;
    }

    public String getUrl() {
        // Uses whoever is signed in; with nobody signed in, no uid or token is added.
        return getUrl(UserSessionManager.getInstance().getCurrentUser());
    }

    public String getUrl(User user) {
        // "?" is appended directly, so the base must carry no query of its own.
        String url = MusicApplication.get().getString(R.string.calredor_url) + "?" + mQuery;
        if (user != null) {
            // uid and token always come last, after the parameters. A null token gives "token=".
            url += "&uid=" + encode(user.getId()) + "&token=" + encode(user.getToken());
        }
        return url;
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty one: putParam("q", null) gives "q=".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
