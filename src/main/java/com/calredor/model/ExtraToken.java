/*
 * Carries a single integer uid and, unlike most models here, is not Serializable.
 */
package com.calredor.model;

public class ExtraToken {

    public int uid;
}
