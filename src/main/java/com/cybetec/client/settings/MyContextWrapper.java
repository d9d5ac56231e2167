package com.cybetec.client.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.cybetec.client.norrevex.Shared;

import java.util.Locale;

/**
 * Gives an activity the resources of the language chosen in settings, stored under
 * LanguageCode.LANGUAGE_KEY. With no choice stored, the device language stays.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        String language = new Shared(context).getString(LanguageCode.LANGUAGE_KEY);
        if (!language.isEmpty()) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(new Locale(LanguageCode.control(language)));
            context = context.createConfigurationContext(configuration);
        }
        return new MyContextWrapper(context);
    }
}
