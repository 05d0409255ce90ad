/*
 * Both null and zero length count as empty, so a string of spaces is not empty.
 */
package com.base.library.utils;

import java.util.List;

/**
 * Checks for empty strings and lists.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
