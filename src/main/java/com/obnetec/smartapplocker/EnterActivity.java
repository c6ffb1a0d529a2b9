/*
 * Decides where app launch goes. On the first launch, or whenever the stored lock type is empty,
 * it shows a chooser that opens pattern or PIN setup. Otherwise it forwards to the PIN or pattern
 * entry screen with the extra "main" set to "true", then finishes itself. The first-launch flag
 * lives in the private "enter" preferences and is cleared as soon as the chooser is shown.
 */
package com.obnetec.smartapplocker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EnterActivity extends AppCompatActivity {


    /**
     * Refilled with the chooser's labels each time setPasswordDialog builds a dialog.
     */
    String [] locklist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = getSharedPreferences("enter",MODE_PRIVATE);
        if(settings.getBoolean("first_time",true))
        {
            setPasswordDialog(this).show();
            // commit() writes synchronously, so the flag is already false even if no type is
            // picked; later launches then fall through to the empty lock type check.
            settings.edit().putBoolean("first_time", false).commit();
        }
        else
        {
            if (ManageLockType.getLockType().equals("")) {

                setPasswordDialog(this).show();
            }
            // These checks are separate ifs, not else-ifs, but a single stored type matches at
            // most one of them.
            if (ManageLockType.getLockType().equals("pin")) {
                Intent intent= new Intent(this,EnterNormalPIN.class);
                intent.putExtra("main","true");
                startActivity(intent);
                finish();
            }
            if (ManageLockType.getLockType().equals("pattern")){
                Intent intent = new Intent(this, EnterPatternLock.class);
                intent.putExtra("main","true");
                startActivity(intent);
                finish();
            }
        }
    }

    public AlertDialog setPasswordDialog(Context c) {

        AlertDialog.Builder choose = new AlertDialog.Builder(c);
        choose.setTitle(R.string.old_main_choose_lock_type);
        // Back and outside taps cannot dismiss the chooser, so the user must pick a lock type to
        // leave it.
        choose.setCancelable(false);

        Resources res = getResources();
        locklist = res.getStringArray(R.array.lock_type_names);

        choose.setItems(R.array.lock_type_names, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The setup screens store the type once they save.
                if (which == 0) {
                    Intent i = new Intent(getApplicationContext(), SetPatternLockActivity.class);
                    EnterActivity.this.startActivity(i);
                } else if (which == 1) {
                    Intent intent= new Intent(getApplicationContext(),SetNormalPIN.class);
                    EnterActivity.this.startActivity(intent);

                }
            }
        });

        return choose.create();
    }
}
