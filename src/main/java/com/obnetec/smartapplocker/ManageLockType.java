package com.obnetec.smartapplocker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock type in use: "pin", "pattern", or "" when none is set. It is held in memory, so that
 * screens read it without a Context, and kept in the app's private storage across launches.
 */
public class ManageLockType {

    static String lockType = "";

    public static String getLockType() {
        return lockType;
    }

    public static void setLockType(String type, Context c) {
        lockType = type;
        // Memory is set first; commit writes at once, so a new process loads the same type.
        preferences(c).edit().putString("locktype", type).commit();
    }

    /**
     * Loads the stored type into memory; LockApplication calls it when the app's process starts.
     */
    static void loadLockType(Context c) {
        // With nothing stored this gives "", and the launcher then shows the type chooser.
        lockType = preferences(c).getString("locktype", "");
    }

    private static SharedPreferences preferences(Context c) {
        return c.getSharedPreferences("locktype", Context.MODE_PRIVATE);
    }
}
