/*
 * Robolectric tests of the settings screen reached from the home screen. They check that it shows
 * the stored lock type and that its toolbar navigation button and back both lead home. They also
 * check that choosing a type starts the matching setup and that each orientation item sets the
 * requested orientation. Setup begun here sets MainActivity.isSecondDialog, which sends cancel
 * home instead of to the launcher and leaves the stored type as it was.
 */
package com.obnetec.smartapplocker;

import static com.obnetec.smartapplocker.UserActions.app;
import static com.obnetec.smartapplocker.UserActions.follow;
import static com.obnetec.smartapplocker.UserActions.freshProcess;
import static com.obnetec.smartapplocker.UserActions.open;
import static com.obnetec.smartapplocker.UserActions.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void start() {
        freshProcess();
    }

    @Test
    public void homeOpensSettingsThatShowTheStoredTypeAndLeadBack() {
        ManageLockType.setLockType("pin", app());
        tap(open(MainActivity.class), R.id.settings);
        SettingActivity settings = follow(SettingActivity.class);

        assertEquals("pin", ((TextView) settings.findViewById(R.id.tv_lock_type)).getText().toString());

        // The navigation button is found as the toolbar's ImageButton child rather than by an id.
        ViewGroup toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        follow(MainActivity.class);
        // follow already consumed the toolbar's intent, so the next intent checked is the one that
        // back started.
        settings.onBackPressed();
        follow(MainActivity.class);
    }

    @Test
    public void lockTypeChosenInSettingsRunsSetupThatCancelsBackHomeKeepingTheLock() {
        // A type is stored first so the test can show that cancelling a new setup keeps it.
        ManageLockType.setLockType("pin", app());
        SettingActivity settings = open(SettingActivity.class);

        tap(settings, R.id.lock_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(MainActivity.isSecondDialog);
        tap(follow(SetNormalPIN.class), R.id.btn_cancel);
        follow(MainActivity.class);
        assertEquals("pin", ManageLockType.getLockType());

        // The same settings screen is reused, and item 0 now starts pattern setup.
        tap(settings, R.id.lock_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(follow(SetPatternLockActivity.class), R.id.cancel);
        follow(MainActivity.class);
        assertEquals("pin", ManageLockType.getLockType());
    }

    @Test
    public void eachOrientationItemSetsTheMatchingOrientation() {
        SettingActivity settings = open(SettingActivity.class);
        // Item positions map to portrait, sensor landscape and free sensor rotation, in that
        // order.
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR};

        // The list is reopened from its row before each item is chosen.
        for (int item = 0; item < expected.length; item++) {
            tap(settings, R.id.tv_orientation);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            assertEquals(expected[item], settings.getRequestedOrientation());
        }
    }
}
