package com.dalmenix.ashanak.preference;

import com.dalmenix.ashanak.common.AppConstants;

import java.util.Locale;

public class AppDataManager {

    private static final AppDataManager instance = new AppDataManager();

    public static AppDataManager getInstance() {
        return instance;
    }

    // Nothing sets a language in the app, so it follows the device.
    public String getLanguage() {
        return AppConstants.Lang.AR.equals(Locale.getDefault().getLanguage()) ? AppConstants.Lang.AR : AppConstants.Lang.EN;
    }
}
