/*
 * Loads the display labels for a language code from a bundled JSON asset, through one shared
 * instance.
 */
package com.dalmenix.ashanak.preference;

import com.dalmenix.ashanak.App;
import com.dalmenix.ashanak.model.Labels;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class MainDataManager {

    private static final MainDataManager instance = new MainDataManager();

    public static MainDataManager getInstance() {
        return instance;
    }

    // The labels of a language ship as assets/labels_<lang>.json.
    public Labels getLabels(String lang) {
        // Reads the asset again on every call, as UTF-8 so Arabic text decodes; App's onCreate
        // must have run first.
        try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open("labels_" + lang + ".json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Labels.class);
        } catch (IOException e) {
            // A missing asset surfaces as an unchecked exception that keeps the cause.
            throw new IllegalStateException("No labels for " + lang, e);
        }
    }
}
