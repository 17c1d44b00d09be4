/*
 * Holds a language key and its display name as two strings, both null until set; toString formats
 * them for logging.
 */
package com.galmedex.mlabel.model;

public class LanguageModel {
    private String languageKey;
    private String languageName;

    public String getLanguageKey() {
        return languageKey;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    @Override
    public String toString() {
        return "LanguageModel{" + "languageKey='" + languageKey + '\'' + ", languageName='" + languageName + '\'' + '}';
    }
}
