/*
 * Display labels read by Gson from a labels JSON asset, keyed by field name.
 */
package com.dalmenix.ashanak.model;

public class Labels {
    public String SARStr;
    public String QTYStr;
    public String storeNameStr;
}
