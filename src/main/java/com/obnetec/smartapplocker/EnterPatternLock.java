/*
 * Checks a drawn pattern against the saved lock pattern, on the pattern setup layout with its save
 * and cancel controls hidden. Each finished drag reports the dots' numbers as a string. A match
 * goes through EnterNormalPIN.unlock and a mismatch through EnterNormalPIN.refuse, so both unlock
 * screens share the same routing, toast and vibration.
 */
package com.obnetec.smartapplocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.amnix.materiallockview.MaterialLockView;

import java.util.List;

/**
 * Unlock screen for the pattern lock: the pattern drawn must equal the saved lock pattern.
 */
public class EnterPatternLock extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pattern_lock);
        ((TextView) findViewById(R.id.textView2)).setText(R.string.draw_pattern);
        findViewById(R.id.save_pattern_cont).setVisibility(View.GONE);
        findViewById(R.id.cancel).setVisibility(View.GONE);

        MaterialLockView materialLockView = (MaterialLockView) findViewById(R.id.patternLockView);
        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                // The drawn string is never null, so when no pattern was saved (getPattern returns
                // null) every drawing is refused.
                if (SimplePattern.equals(SetPatternLock2.getPattern(EnterPatternLock.this))) {
                    EnterNormalPIN.unlock(EnterPatternLock.this);
                } else {
                    EnterNormalPIN.refuse(EnterPatternLock.this, R.string.wrong_pattern);
                }
            }
        });
    }
}
