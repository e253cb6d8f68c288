package com.calredor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemConfig implements Serializable{
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 7685521235068630246L;
	/**
	 * Flags are kept as ints rather than booleans, and are private with no accessors.
	 */
	@SerializedName("allow_upload") private int allowUpload;
	@SerializedName("allow_download") private int allowDownload;
	@SerializedName("qq_login_switch") private int qqLoginSwitch;
}
