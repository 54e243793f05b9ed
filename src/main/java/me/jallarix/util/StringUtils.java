/*
 * Treats null, the empty string and the text null in any letter case as empty.
 */
package me.jallarix.util;

/**
 * String Utilities
 */
public class StringUtils {

    public static boolean isEmptyOrNull(String string) {
        return (string == null) || (string.equals("")) || string.equalsIgnoreCase("null");
    }

}
