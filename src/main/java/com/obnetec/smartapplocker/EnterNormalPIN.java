package com.obnetec.smartapplocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Unlock screen for the PIN lock: the PIN typed on the keypad must equal the stored one.
 */
public class EnterNormalPIN extends AppCompatActivity {

    EditText pin_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_normal_pin);
        pin_enter = (EditText) findViewById(R.id.pin_enter);

        // One listener serves the ten digit keys: each types its own label.
        View.OnClickListener digit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key's label is what gets typed, so each digit key's text must be that digit
                // alone.
                pin_enter.append(((Button) view).getText());
            }
        };
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (int key : keys) {
            findViewById(key).setOnClickListener(digit);
        }

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = pin_enter.getText().toString();
                // An empty field is left as is, since substring(0, -1) would throw.
                pin_enter.setText(text.isEmpty() ? text : text.substring(0, text.length() - 1));
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPIN gives null when no PIN is stored, and the typed text never equals null,
                // so then no entry unlocks.
                if (pin_enter.getText().toString().equals(PINManager.getPIN(EnterNormalPIN.this))) {
                    unlock(EnterNormalPIN.this);
                } else {
                    // Clearing after a refusal makes the next try start blank.
                    pin_enter.setText("");
                    refuse(EnterNormalPIN.this, R.string.wrong_pin);
                }
            }
        });
    }

    /**
     * Opens the home screen when the launcher started the unlock (extra "main" is "true"), and
     * closes the unlock screen.
     */
    static void unlock(Activity a) {
        // A missing extra fails the "true" check without a null error. Only a launcher-started
        // unlock opens home; otherwise closing returns to the screen below.
        if ("true".equals(a.getIntent().getStringExtra("main"))) {
            a.startActivity(new Intent(a, MainActivity.class));
        }
        a.finish();
    }

    /**
     * Tells of a wrong entry, and vibrates while the vibration setting is on.
     */
    static void refuse(Activity a, int message) {
        Toast.makeText(a, message, Toast.LENGTH_LONG).show();
        // The flag is read at each refusal, so turning vibration on or off affects the next wrong
        // entry; the buzz lasts 300 ms.
        if (SettingActivity.isVibrate) {
            ((Vibrator) a.getSystemService(VIBRATOR_SERVICE)).vibrate(300);
        }
    }
}
