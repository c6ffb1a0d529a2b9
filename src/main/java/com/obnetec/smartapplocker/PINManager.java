/*
 * Keeps the PIN under key "pin" in the private file "pin". setPIN commits synchronously, and
 * getPIN returns null before any PIN is set.
 */
package com.obnetec.smartapplocker;

import android.content.Context;

/**
 * Keeps the PIN in the app's private storage.
 */
public class PINManager {

    public static void setPIN(String pin, Context c) {
        c.getSharedPreferences("pin", Context.MODE_PRIVATE).edit().putString("pin", pin).commit();
    }

    public static String getPIN(Context c) {
        return c.getSharedPreferences("pin", Context.MODE_PRIVATE).getString("pin", null);
    }
}
