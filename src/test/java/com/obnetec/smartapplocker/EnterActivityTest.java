/*
 * Robolectric tests of the launcher's routing. With no stored lock type it shows a chooser dialog.
 * Otherwise it starts the unlock screen of the stored type with extra "main" set to "true", then
 * finishes. freshProcess clears in-memory state and reloads the stored type, before each test and
 * between launches, so each relaunch sees only what was committed to preferences.
 */
package com.obnetec.smartapplocker;

import static com.obnetec.smartapplocker.UserActions.app;
import static com.obnetec.smartapplocker.UserActions.freshProcess;
import static com.obnetec.smartapplocker.UserActions.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher: README's start runs this class. */
@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    @Before
    public void start() {
        freshProcess();
    }

    @Test
    public void firstLaunchShowsTheLockTypeChooser() {
        EnterActivity launcher = open(EnterActivity.class);

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Not cancelable, so back or an outside touch can't close the chooser without a choice.
        assertFalse(shadowOf(chooser).isCancelable());
        // Index 0 is pattern and index 1 is PIN; the setup and settings tests click items by these
        // positions.
        assertArrayEquals(new CharSequence[] {"Pattern", "PIN"}, shadowOf(chooser).getItems());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void relaunchOpensTheUnlockScreenOfTheStoredType() {
        open(EnterActivity.class);
        ManageLockType.setLockType("pin", app());
        // setLockType also set the in-memory type, so resetting it to "" and reloading shows that
        // the stored value alone drives routing.
        freshProcess();
        assertRoutesTo(EnterNormalPIN.class);

        ManageLockType.setLockType("pattern", app());
        freshProcess();
        assertRoutesTo(EnterPatternLock.class);
    }

    @Test
    public void relaunchWithNoStoredTypeShowsTheChooserAgain() {
        open(EnterActivity.class);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        freshProcess();

        EnterActivity launcher = open(EnterActivity.class);

        // A different dialog proves the second launch built its own chooser rather than reusing
        // the first.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private void assertRoutesTo(Class<?> unlockScreen) {
        EnterActivity launcher = open(EnterActivity.class);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(unlockScreen.getName(), started.getComponent().getClassName());
        // EnterNormalPIN.unlock opens the home screen only when this extra is "true".
        assertEquals("true", started.getStringExtra("main"));
        assertTrue(launcher.isFinishing());
    }
}
