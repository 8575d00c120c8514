/*
 * Null, empty and whitespace-only strings all count as empty.
 */
package com.dalmenix.ashanak.utils;

public class Validator {

    public static boolean isEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }
}
