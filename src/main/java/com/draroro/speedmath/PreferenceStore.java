/*
 * Thin wrapper over the app's default SharedPreferences: each call fetches the preferences for the
 * stored context and reads or writes one key, and writes use commit, so they are saved before the
 * setter returns.
 */
package com.draroro.speedmath;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    // a util method to get shared preference.
    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int value) {
        return getPrefs().getInt(key, value);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing keys read as true, so flags such as the sound settings default to on.
     */
    public boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, true);
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public void clearAll() {
        getPrefs().edit().clear().commit();

    }


}
