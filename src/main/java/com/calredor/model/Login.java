/*
 * Holds a user and a goto value; the JSON key goto maps to nextGoto because goto is a reserved
 * Java keyword.
 */
package com.calredor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Login implements Serializable {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1819893765760067166L;
	@SerializedName("goto") public String nextGoto;
	@SerializedName("user") public User user;
}
