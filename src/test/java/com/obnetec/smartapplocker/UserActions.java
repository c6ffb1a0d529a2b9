package com.obnetec.smartapplocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a user does on the app's screens under Robolectric: taps, typing on the keypad, drawing a
 * pattern, and following the screen that the app started.
 */
final class UserActions {

    private static final int[] DIGIT_KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Memory is lost as when the app's process ends; what was stored stays. */
    static void freshProcess() {
        // Statics are process memory, so they are reset by hand; onCreate then reloads the stored
        // lock type as at process start.
        ManageLockType.lockType = "";
        MainActivity.isSecondDialog = false;
        SettingActivity.isVibrate = false;
        app().onCreate();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start and resume, so its listeners are set.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the app started last, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> screen) {
        // This takes the intent off the queue, so each started screen is followed once; if none
        // was started, the next line throws.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The started intent is passed on, so extras such as "main" reach the screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        // Runs posted work, such as toasts, dialogs and started screens, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // Only '0' to '9' are valid; digit - '0' picks the key.
            tap(screen, DIGIT_KEYS[digit - '0']);
        }
    }

    /** Drags a finger across the lock view's dots, numbered 1 to 9 row by row. */
    static void draw(Activity screen, String pattern) {
        View lock = screen.findViewById(R.id.patternLockView);
        for (int i = 0; i < pattern.length(); i++) {
            int cell = pattern.charAt(i) - '1';
            // For '5', cell is 4: column 1 and row 1, the centre of the middle dot.
            float x = (cell % 3 + 0.5f) * lock.getWidth() / 3, y = (cell / 3 + 0.5f) * lock.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
            if (i == pattern.length() - 1) {
                // Lifting at the last point ends the pattern; an empty string sends no events.
                lock.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
