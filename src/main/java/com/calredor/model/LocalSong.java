/*
 * Describes one song by an int local id, name, artist and file path, using the field names as they
 * are.
 */
package com.calredor.model;

import java.io.Serializable;

public class LocalSong implements Serializable{
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -3000958000127602617L;
	public int localId;
	public String name;
	public String artist;
	public String filePath;
}
