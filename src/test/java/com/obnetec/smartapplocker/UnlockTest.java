/*
 * Robolectric tests of the two unlock screens. A right PIN from the launcher goes home, and a
 * wrong PIN is toasted, cleared and vibrates only while the vibration setting is on. A drawn
 * pattern is compared with one saved through the setup screens. UserActions types on the keypad
 * and drags across dots numbered 1 to 9, so each test drives the screens as a user would.
 */
package com.obnetec.smartapplocker;

import static com.obnetec.smartapplocker.UserActions.app;
import static com.obnetec.smartapplocker.UserActions.draw;
import static com.obnetec.smartapplocker.UserActions.follow;
import static com.obnetec.smartapplocker.UserActions.freshProcess;
import static com.obnetec.smartapplocker.UserActions.open;
import static com.obnetec.smartapplocker.UserActions.tap;
import static com.obnetec.smartapplocker.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Before
    public void start() {
        freshProcess();
    }

    @Test
    public void rightPinFromTheLauncherOpensHome() {
        // The first launch only shows the chooser. Once the PIN and type are stored, the second
        // launch routes to EnterNormalPIN with "main" set to "true".
        open(EnterActivity.class);
        PINManager.setPIN("1234", app());
        ManageLockType.setLockType("pin", app());
        open(EnterActivity.class);
        EnterNormalPIN unlock = follow(EnterNormalPIN.class);

        // 12345 followed by delete leaves 1234, equal to the stored PIN, so done unlocks and the
        // "main" extra opens home.
        type(unlock, "12345");
        tap(unlock, R.id.delete, R.id.done);

        follow(MainActivity.class);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void wrongPinIsRefusedAndVibratesOnlyWhileTheSettingIsOn() {
        PINManager.setPIN("1234", app());
        EnterNormalPIN unlock = open(EnterNormalPIN.class);
        // Both screens stay open together; refuse reads SettingActivity.isVibrate, so the checkbox
        // on one screen affects the other.
        SettingActivity settings = open(SettingActivity.class);
        Vibrator vibrator = (Vibrator) app().getSystemService(Vibrator.class);

        // Two taps leave vibration off, as the first refusal shows; one more tap later turns it
        // on.
        tap(settings, R.id.chk_vibration, R.id.chk_vibration);
        type(unlock, "9999");
        tap(unlock, R.id.done);
        assertEquals(unlock.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        // The wrong PIN is cleared, so the next try starts from an empty field.
        assertEquals("", ((EditText) unlock.findViewById(R.id.pin_enter)).getText().toString());
        assertFalse(shadowOf(vibrator).isVibrating());

        tap(settings, R.id.chk_vibration);
        type(unlock, "9999");
        tap(unlock, R.id.done);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(unlock.isFinishing());
        // A newly opened settings screen shows the box checked, so the setting outlives the screen
        // that changed it.
        assertTrue(((CheckBox) open(SettingActivity.class).findViewById(R.id.chk_vibration)).isChecked());
    }

    @Test
    public void drawnPatternIsCheckedAgainstTheSavedOne() {
        open(EnterActivity.class);
        SetPatternLockActivity setup = open(SetPatternLockActivity.class);
        // 14789 runs down the left column (1, 4, 7), then along the bottom row to 9.
        draw(setup, "14789");
        tap(setup, R.id.save_pattern_cont);
        SetPatternLock2 confirm = follow(SetPatternLock2.class);
        draw(confirm, "14789");
        tap(confirm, R.id.save_pattern_cont);
        follow(MainActivity.class);
        // The launcher now routes to EnterPatternLock because setup stored "pattern".
        open(EnterActivity.class);
        EnterPatternLock unlock = follow(EnterPatternLock.class);

        // 1478 stops one dot short, and whole strings are compared, so it is refused and the
        // screen stays open.
        draw(unlock, "1478");
        assertEquals(unlock.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());

        // A new drag starts with ACTION_DOWN, which clears the earlier cells before 14789 is
        // drawn.
        draw(unlock, "14789");
        follow(MainActivity.class);
        assertTrue(unlock.isFinishing());
    }
}
