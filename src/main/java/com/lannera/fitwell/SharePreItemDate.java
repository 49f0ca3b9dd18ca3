/*
 * Process-wide store of boolean flags in the private SharedPreferences file "DATA", which
 * FinishActivity uses to mark finished days; keys that were never set read as false.
 */
package com.lannera.fitwell;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreItemDate {
    private static SharePreItemDate instance;
    public Context context;
    private SharePreItemDate(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one instance; the first Context passed is kept, and the contexts given in
     * later calls are ignored.
     */
    public static SharePreItemDate getInstance(Context context){
        if (instance == null){
            instance = new SharePreItemDate(context);
        }
        return instance;
    }

    public void addItemDate(String key, boolean status){
        SharedPreferences sharedPreferences = context.getSharedPreferences("DATA",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,status);
        // apply saves in the background, so the call returns before the write reaches disk.
        editor.apply();
    }

    public boolean getItemDate(String key){
        return context.getSharedPreferences("DATA",Context.MODE_PRIVATE).getBoolean(key,false);

    }
    public void removeItemDate(String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("DATA",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
