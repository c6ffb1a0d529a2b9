/*
 * Settings screen for lock type, screen orientation and ringer vibration. Picking a lock type
 * opens pattern or PIN setup after setting MainActivity.isSecondDialog, so those screens return to
 * MainActivity. Orientation choices map a label to a requested orientation for this activity. The
 * vibration checkbox mirrors the static isVibrate and sets the ringer vibrate setting through
 * AudioManager. The toolbar's up button and back both reopen MainActivity.
 */
package com.obnetec.smartapplocker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout lock_type;
    TextView tv_lock_type,tv_orientation;
    CheckBox chk_vibration;
    String locktype;
    /**
     * Static, so it survives only for the life of the process; init() seeds the checkbox from it.
     */
    public static boolean isVibrate  = false;
    AudioManager audio_mngr;

    /**
     * Set in onCreate and used by the static chooser dialog, so getChangePasswordDialog needs this
     * screen to have been created first.
     */
    public static Context context;

    public static AlertDialog getChangePasswordDialog(Context c) {

        AlertDialog.Builder choose = new AlertDialog.Builder(c);
        choose.setTitle(R.string.old_main_choose_lock_type);

        // Cancellable here, unlike the launch chooser, because a lock type already exists when
        // settings are reachable.
        choose.setCancelable(true);
        choose.setItems(R.array.lock_type_names, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    // Marks that setup began from settings, so the setup screens' cancel and back
                    // return to MainActivity. The lock type changes only when the setup saves.
                    MainActivity.isSecondDialog=true;
                    Intent i = new Intent(context, SetPatternLockActivity.class);
                    context.startActivity(i);
                } else if (which == 1) {
                    // Same flag as the pattern branch, so PIN setup cancel and back also return to
                    // MainActivity.
                    MainActivity.isSecondDialog=true;
                    Intent intent= new Intent(context,SetNormalPIN.class);
                    context.startActivity(intent);
                }
            }
        });

        return choose.create();
    }
    @SuppressLint("InlinedApi")
    private static int getLandscapeCompat() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        else
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public AlertDialog getOrientationDialog(Context c) {

        AlertDialog.Builder choose = new AlertDialog.Builder(c);
        choose.setTitle("Orientation");

            choose.setItems(R.array.orientation_names, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The tapped index is mapped back to its label, which setScreenOrientation
                    // compares against the orientation strings.
                    String s=  context.getResources().getStringArray(R.array.orientation_names)[which];
                    Log.e("getorientationarray",s);
                    // A label that matches none of the three orientation strings resets the
                    // request to unspecified.
                    setScreenOrientation(s);
                }
            });



        return choose.create();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        context = this;
        // The stored type string is shown as-is, e.g. "pin" or "pattern".
        locktype = ManageLockType.getLockType();
        init();
        audio_mngr = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        tv_lock_type.setText(locktype);
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            passIntent();
            }
        });

        lock_type = (LinearLayout) findViewById(R.id.lock_type);
        tv_lock_type = (TextView) findViewById(R.id.tv_lock_type);
        tv_orientation =(TextView)findViewById(R.id.tv_orientation);
        chk_vibration = (CheckBox) findViewById(R.id.chk_vibration);
        chk_vibration.setChecked(isVibrate);
        clickListener();
    }


    public void passIntent() {
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        // No transition animation, so the switch back to MainActivity is immediate.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
    private void clickListener() {

        lock_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    getChangePasswordDialog(context).show();
                    // show() returns at once, so this label is re-read from the stored type at the
                    // moment of the click.
                    locktype=ManageLockType.getLockType();
                    tv_lock_type.setText(locktype);
            }
        });

        tv_orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrientationDialog(SettingActivity.this).show();

            }
        });
        chk_vibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state is read after the click has toggled it, so checked means the
                // user just turned vibration on.
                if (chk_vibration.isChecked()) {
                    isVibrate = true;
                    audio_mngr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                }
                else if (!chk_vibration.isChecked()) {
                    isVibrate = false;
                    audio_mngr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; passIntent then brings MainActivity forward.
        super.onBackPressed();
        passIntent();
    }


    private void setScreenOrientation(String str) {

        String portrait = getString(R.string.pref_list_orientation_portrait);
        String auto_rotate = getString(R.string.pref_list_orientation_auto_rotate);
        String landscape = getString(R.string.pref_list_orientation_landscape);

        if (portrait.equals(str)) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (landscape.equals(str)) {

            // Sensor landscape, which allows both landscape directions, is used from Gingerbread
            // on; older versions get fixed landscape.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

        } else if(auto_rotate.equals(str))
        {
            // Follows the device sensor, so the screen rotates freely.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

}
