/*
 * Maps a language code to one of the two supported codes, "tr" or "en", and falls back to English
 * for anything else.
 */
package com.cybetec.client.settings;

public class LanguageCode {
    public static final String LANGUAGE_KEY="language_key";


    public static final String TURKISH="tr";
    public static final String ENGLISH="en";


    public static String control(String language_code){
        if (language_code != null) {
            String[] language_codes = {TURKISH, ENGLISH};
            for (int i = 0; i < language_codes.length; i++) {
                if (language_code.equals(language_codes[i])) {
                    return language_codes[i];
                }
            }
        }
        // Reached for null or any code other than "tr" or "en"; for example, "de" returns "en".
        return "en";
    }

}
