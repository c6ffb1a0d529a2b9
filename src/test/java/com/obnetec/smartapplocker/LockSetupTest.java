/*
 * Robolectric tests of first-time lock setup, performed as a user would through UserActions. A
 * test chooses a type in the launcher's chooser, enters a PIN twice or draws a pattern twice, or
 * cancels. follow asserts which screen the app started next, so both the order of screens and what
 * ends up stored are checked.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    @Before
    public void start() {
        freshProcess();
    }

    @Test
    public void pinTypedTwiceIsSavedAndOpensHome() {
        open(EnterActivity.class);
        // Item 1 is "PIN" in the chooser's order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SetNormalPIN setup = follow(SetNormalPIN.class);

        // The keypad fills the PIN field before the first done and the confirmation field after
        // it, as the field values in the next test show.
        type(setup, "1234");
        tap(setup, R.id.done);
        type(setup, "1234");
        tap(setup, R.id.done);

        assertEquals("1234", PINManager.getPIN(app()));
        assertEquals("pin", ManageLockType.getLockType());
        follow(MainActivity.class);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void pinMismatchClearsOnlyTheConfirmationAndDeleteRemovesTheLastDigit() {
        SetNormalPIN setup = open(SetNormalPIN.class);
        EditText pin = (EditText) setup.findViewById(R.id.pin_enter);
        EditText confirm = (EditText) setup.findViewById(R.id.pin_enter_confirm);

        // Delete on an empty field leaves it empty.
        tap(setup, R.id.delete);
        assertEquals("", pin.getText().toString());
        type(setup, "12");
        tap(setup, R.id.delete);
        assertEquals("1", pin.getText().toString());
        // PIN "1" against confirmation "13" is a mismatch. Only the confirmation is cleared, so
        // the user retypes just that.
        tap(setup, R.id.done);
        type(setup, "13");
        tap(setup, R.id.done);

        assertEquals(setup.getString(R.string.not_matched), ShadowToast.getTextOfLatestToast());
        assertEquals("", confirm.getText().toString());
        assertEquals("1", pin.getText().toString());
        assertNull(PINManager.getPIN(app()));
        assertFalse(setup.isFinishing());
    }

    @Test
    public void patternDrawnTwiceIsSavedAndOpensHome() {
        open(EnterActivity.class);
        // Item 0 is "Pattern".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SetPatternLockActivity setup = follow(SetPatternLockActivity.class);
        // 1235 crosses the top row (1, 2, 3), then drops to 5 in the middle.
        draw(setup, "1235");
        tap(setup, R.id.save_pattern_cont);
        SetPatternLock2 confirm = follow(SetPatternLock2.class);

        // 1259 parts from 1235 after the second dot, so confirmation refuses it with a toast and
        // stays open.
        draw(confirm, "1259");
        tap(confirm, R.id.save_pattern_cont);
        assertEquals(confirm.getString(R.string.not_matched), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());

        // A second try on the same confirm screen still succeeds after the refusal.
        draw(confirm, "1235");
        tap(confirm, R.id.save_pattern_cont);
        assertEquals("1235", SetPatternLock2.getPattern(app()));
        assertEquals("pattern", ManageLockType.getLockType());
        follow(MainActivity.class);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void cancelAndBackReturnToTheLauncher() {
        // With isSecondDialog false after freshProcess, both cancel on PIN setup and back on
        // pattern setup lead to the launcher.
        tap(open(SetNormalPIN.class), R.id.btn_cancel);
        follow(EnterActivity.class);

        open(SetPatternLockActivity.class).onBackPressed();
        follow(EnterActivity.class);
    }
}
