/*
 * Wraps one private SharedPreferences file named rocket_web behind typed get and set methods. The
 * store and its editor are static fields shared by every instance, so init must run with a Context
 * before any getter or setter, or those calls dereference null fields.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class WebPreferences {

    /**
     * SharedPreferences SingleTon
     *
     * @see WebPreferences
     */
    public static WebPreferences instance = null;

    /**
     * SharedPreferences
     */
    public static SharedPreferences preferences;

    /**
     * Editor
     */
    public static SharedPreferences.Editor editor;

    /**
     * Shared object instance
     */
    public static final WebPreferences defaultInstance = new WebPreferences();

    /**
     * Set Boolean
     */
    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously, and each setter commits on its own, so every call blocks
        // until that single value is stored.
        editor.commit();
    }

    /**
     * Get Boolean
     */
    public boolean getBoolean(String key, boolean defValue) {
        // Returns defValue when the key is missing; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Set Integer
     */
    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Get Integer
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }


    /**
     * Set String
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Get String
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Init Web Preferences
     */
    public void init(Context context) {
        // Calling init again replaces the shared store and editor for all instances,
        // defaultInstance included.
        preferences = context.getSharedPreferences("rocket_web", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
