package com.obnetec.smartapplocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen that lock setup and unlock end in; its one control opens the settings.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set when lock setup began in the settings, so that the setup screens return here.
     */
    public static boolean isSecondDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings lead back here by both the toolbar's up arrow and back, as SettingsTest
                // checks.
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            }
        });
    }
}
