/*
 * Static helpers that store and read boolean and int values in the app's private preferences file
 * "data", keyed by the caller's string. Getters return the supplied default when the key is
 * absent. Setters use commit, which writes synchronously before returning.
 */
package com.gf.artsign;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsValus {

    //---------------------------static methods for SharedPreferences
    public static void setValusBoolean(Context context,String settingsType,boolean valusBoolean){
        SharedPreferences settings=context.getSharedPreferences("data",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(settingsType,valusBoolean);
        // commit blocks the calling thread until the value is written.
        editor.commit();
    }
    public static boolean getValusBoolean(Context context,String settingsType,boolean defaultValusBoolean){
        SharedPreferences settings=context.getSharedPreferences("data",Context.MODE_PRIVATE);
        return settings.getBoolean(settingsType,defaultValusBoolean);
    }

    public static void setValusInt(Context context, String settingsType, int valusInt){
        SharedPreferences settings=context.getSharedPreferences("data",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putInt(settingsType,valusInt);
        editor.commit();
    }
    /**
     * Reading a key stored as a boolean with getInt throws ClassCastException, so each key must
     * keep a single type.
     */
    public static int getValusInt(Context context, String settingsType, int defaultValusInt){
        SharedPreferences settings=context.getSharedPreferences("data",Context.MODE_PRIVATE);
        return settings.getInt(settingsType,defaultValusInt);
    }
}
