/*
 * Holds one notice record; created_at and the other fields keep their JSON key spelling as Java
 * names, with no SerializedName mapping.
 */
package com.calredor.model;

import java.io.Serializable;

public class Notice implements Serializable {
    /**
     * serial version UID
     */
    private static final long serialVersionUID = -2987824581674669967L;
    public String id;
    public String  content;
    public String created_at;
    public String  headphoto;
    public String redirect;
    public String  type;
}
