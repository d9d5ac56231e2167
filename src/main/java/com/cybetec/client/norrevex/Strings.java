/*
 * Looks up string and drawable resources by name at runtime through getIdentifier in the app's own
 * package. If the name is not found, getIdentifier returns 0 and the lookup throws, which is
 * caught. getString then returns the name it was given, and getDrawable returns null.
 */
package com.cybetec.client.norrevex;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class Strings {

    public static String getString(Context context, String name){
        try{
            String packageName = context.getPackageName();
            int resId = context.getResources().getIdentifier(name, "string", packageName);
            name = context.getString(resId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  name;
    }
    public static Drawable getDrawable(Context context, String name){
        Drawable resau  = null;
        try{
            String drawable = context.getPackageName();
            int resId2 = context.getResources().getIdentifier(name, "drawable", drawable);
            resau = context.getResources().getDrawable(resId2);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  resau;
    }

}
