package com.obnetec.smartapplocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.FileInputStream;

/**
 * Second step of pattern setup: the pattern drawn again must equal the one kept in "pattern2";
 * then it is saved as the lock pattern and the lock type becomes "pattern".
 */
public class SetPatternLock2 extends SetPatternLockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_instruction.setText(getResources().getString(R.string.setpattern2));

        save_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing drawn, or no readable "pattern2", counts as a mismatch, and the screen
                // stays for another drawing.
                if (new_pattern == null || !new_pattern.equals(getPattern2())) {
                    Toast.makeText(context, getString(R.string.not_matched), Toast.LENGTH_LONG).show();
                    return;
                }
                // The pattern is stored before the type, so the type "pattern" is set only once a
                // pattern exists.
                context.getSharedPreferences("pattern", MODE_PRIVATE).edit().putString("pattern", new_pattern).commit();
                ManageLockType.setLockType("pattern", context);
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * The lock pattern that EnterPatternLock checks, or null when none was saved.
     */
    public static String getPattern(Context c) {
        return c.getSharedPreferences("pattern", MODE_PRIVATE).getString("pattern", null);
    }

    private String getPattern2() {
        try {
            FileInputStream fis = context.openFileInput("pattern2");
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            fis.close();
            return new String(bytes);
        } catch (Exception e) {
            // Any read failure, such as a missing "pattern2" file, gives null, which the save
            // check refuses.
            return null;
        }
    }
}
