/*
 * Holds the title, image, url and content strings that describe one shareable item.
 */
package com.calredor.model;

import java.io.Serializable;

public class ShareDetails implements Serializable {
    public String title;
    public String image;
    public String url;
    public String content;
}
