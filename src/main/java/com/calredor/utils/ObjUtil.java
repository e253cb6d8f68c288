/*
 * Treats a null list and an empty list alike as empty.
 */
package com.calredor.utils;

import java.util.List;

public class ObjUtil {

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }
}
