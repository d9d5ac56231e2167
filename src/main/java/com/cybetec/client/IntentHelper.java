/*
 * Reads an int extra, returning 0 when the key is absent or the read throws.
 */
package com.cybetec.client;

import android.content.Intent;

public class IntentHelper {
    public static Integer getIntExtra(Intent data, String key) {
        int result = 0;
        try {
            result = data.getIntExtra(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
