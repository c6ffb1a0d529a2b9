package com.obnetec.smartapplocker;

import android.app.Application;

/**
 * Loads the stored lock type when the app's process starts, so that the launcher routes by it.
 */
public class LockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any screen, so the launcher reads the stored type.
        ManageLockType.loadLockType(this);
    }
}
