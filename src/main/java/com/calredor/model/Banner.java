/*
 * Holds one banner record as four public string fields, and is Serializable so it can be written
 * with Java serialization.
 */
package com.calredor.model;

import java.io.Serializable;

public class Banner implements Serializable {
    /**
     * serial version UID
     */
    private static final long serialVersionUID = 6004156979846225045L;
	public String id;
	public String name;
	public String photo;
	public String redirect;
}
