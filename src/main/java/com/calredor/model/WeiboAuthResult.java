/*
 * Holds a token, a uid and an expiry, all kept as strings.
 */
package com.calredor.model;

public class WeiboAuthResult {
    public String token;
    public String uid;
    public String expiresIn;
}
