/*
 * Captures a new unlock pattern. The lock view reports each detected pattern as a string that
 * replaces the last one, and the save button writes it to the private file "pattern2". Only when
 * that write succeeds does SetPatternLock2 open, and this screen finishes. Cancel and back go to
 * MainActivity if setup began from settings (MainActivity.isSecondDialog), otherwise to
 * EnterActivity.
 */
package com.obnetec.smartapplocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amnix.materiallockview.MaterialLockView;

import java.io.FileOutputStream;
import java.util.List;

public class SetPatternLockActivity extends AppCompatActivity {

    MaterialLockView materialLockView;
    Button save_pattern,cancel;
    /**
     * Holds the most recent detected pattern; it is null until the user draws one.
     */
    String new_pattern;
    TextView tv_instruction;
    /**
     * Set in onCreate because setPattern2 opens its file through this context.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pattern_lock);
        Log.d("Set", " pattern");
        context = this;

        save_pattern = (Button)findViewById(R.id.save_pattern_cont);
        cancel = (Button)findViewById(R.id.cancel);
        tv_instruction = (TextView)findViewById(R.id.textView2);
        tv_instruction.setText(getResources().getString(R.string.setpattern1));
        materialLockView = (MaterialLockView)findViewById(R.id.patternLockView);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(MainActivity.isSecondDialog)
                {
                    intent=new Intent(getApplicationContext(),MainActivity.class);
                }
                else {
                    intent=new Intent(getApplicationContext(),EnterActivity.class);
                }
                startActivity(intent);
            }
        });

        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                super.onPatternStart();
            }

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                super.onPatternDetected(pattern, SimplePattern);
                // Only the last pattern counts; drawing again before saving replaces it.
                new_pattern = SimplePattern;
            }
        });



        save_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no pattern was drawn, new_pattern is null and nothing is written; the next
                // screen opens only once the pattern is.
                if (!setPattern2(new_pattern)) {
                    return;
                }
                Intent intent = new Intent(context,SetPatternLock2.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Writes the pattern to the private file "pattern2", replacing earlier contents; returns
     * whether it was written.
     */
    public boolean setPattern2(String pattern) {
        try (FileOutputStream fos = context.openFileOutput("pattern2",
                    Context.MODE_PRIVATE)) {
            // getBytes() uses the platform default charset; a null pattern throws here, and the
            // catch below turns that into false.
            fos.write(pattern.getBytes());
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if(MainActivity.isSecondDialog)
        {
            intent=new Intent(getApplicationContext(),MainActivity.class);
        }
        else {
            intent=new Intent(getApplicationContext(),EnterActivity.class);
        }
        startActivity(intent);
        // Unlike cancel, back also finishes this screen so it leaves the back stack.
        finish();
    }
}
