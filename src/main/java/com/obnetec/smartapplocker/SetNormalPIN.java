/*
 * Runs a two-step PIN setup on an on-screen keypad. The first field takes the PIN. Done then hides
 * it and shows the confirm field, and the same digit and delete keys switch to editing whichever
 * field is visible. On a match, the PIN goes to PINManager, the lock type is stored as "pin", and
 * MainActivity opens. Cancel and back return to MainActivity when setup began from settings
 * (MainActivity.isSecondDialog), else to EnterActivity.
 */
package com.obnetec.smartapplocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class SetNormalPIN extends AppCompatActivity{

    EditText pin_enter,pin_enter_confirm;
    /**
     * Scratch copy of a field's text, overwritten by every key handler before use.
     */
    String currentText = "";
    Button set_pin;
    Button one,two,three,four,five,six,seven,eight,nine,zero,cancel;
    ImageView delete;
    /**
     * Stays empty until a confirmed PIN is saved, then holds "pin".
     */
    String locktype="";
    AdView adView;
    ImageView appIconIv;
    TextView appNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the PIN entry layout, so entry-only views such as the ad banner are hidden
        // below.
        setContentView(R.layout.enter_normal_pin);

        pin_enter = (EditText) findViewById(R.id.pin_enter);
        InputMethodManager in=(InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // Input comes only from the keypad buttons, so the system keyboard is asked to stay
        // hidden.
        in.hideSoftInputFromWindow(pin_enter.getWindowToken(),0);
        adView = (AdView) findViewById(R.id.adView2);

        adView.setVisibility(View.GONE);
        pin_enter_confirm = (EditText) findViewById(R.id.pin_enter_confirm);
        appIconIv = (ImageView) findViewById(R.id.appIconPIN);

        appNameTv = (TextView) findViewById(R.id.appNameTv);
        one = (Button) findViewById(R.id.one);
        two = (Button) findViewById(R.id.two);
        three = (Button) findViewById(R.id.three);
        four = (Button) findViewById(R.id.four);
        five = (Button) findViewById(R.id.five);
        six = (Button) findViewById(R.id.six);
        seven = (Button) findViewById(R.id.seven);
        eight = (Button) findViewById(R.id.eight);
        nine = (Button) findViewById(R.id.nine);
        zero = (Button) findViewById(R.id.zero);
        delete = (ImageView) findViewById(R.id.delete);
        cancel =(Button) findViewById(R.id.btn_cancel);

        set_pin = (Button) findViewById(R.id.done);
        set_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field visibility is the state machine: pin_enter visible means step one,
                // pin_enter_confirm visible means step two. Step one ends only on a non-empty PIN.
                if(pin_enter.getVisibility()==View.VISIBLE && pin_enter.length()>0) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setVisibility(View.GONE);
                    pin_enter_confirm.setVisibility(View.VISIBLE);
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    // The first field keeps its text while hidden, so this compares the first
                    // entry with the confirmation. For example, "1234" against "1243" fails and
                    // clears only the confirm field, leaving the user on step two to retype it.
                    if (!pin_enter.getText().toString().equals(pin_enter_confirm.getText().toString())) {
                        Toast.makeText(SetNormalPIN.this,getString(R.string.not_matched),Toast.LENGTH_LONG).show();
                        pin_enter_confirm.setText(null);
                    } else {
                        locktype = "pin";
                        // The PIN is saved before the lock type, so entry screens never see type
                        // "pin" without a stored PIN.
                        PINManager.setPIN(pin_enter_confirm.getText().toString(), SetNormalPIN.this);
                        ManageLockType.setLockType(locktype, SetNormalPIN.this);
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        // finish() only schedules teardown, so the lines after it still run and
                        // reset the fields to step one.
                        finish();
                        pin_enter_confirm.setVisibility(View.GONE);
                        pin_enter.setText("");
                        pin_enter.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Each digit key appends to whichever field is visible. The first field takes priority, so
        // the confirm field is edited only after Done has hidden the first.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "1");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "1");
                }
            }
        });

        // Example: with the first field showing "1", this key makes it "12"; during step two it
        // extends the confirmation instead.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "2");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "2");
                }
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "3");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "3");
                }
            }
        });

        // Step two sees the same keys, so confirming a PIN like "4444" is four taps on this key
        // after Done.
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "4");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "4");
                }
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "5");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "5");
                }
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "6");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "6");
                }
            }
        });

        // Fields have no length cap here; each tap adds one digit.
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "7");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "7");
                }
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "8");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "8");
                }
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "9");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "9");
                }
            }
        });

        // Zero is kept as a character, so a leading "0" in "0123" survives into the saved PIN.
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    pin_enter.setText(currentText + "0");
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    pin_enter_confirm.setText(currentText + "0");
                }
            }
        });

        // Removes the last entered digit
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pin_enter.getVisibility()==View.VISIBLE) {
                    currentText = pin_enter.getText().toString();
                    // An empty field stays empty; otherwise one trailing character is dropped,
                    // e.g. "123" becomes "12".
                    String result=currentText.isEmpty() ? currentText : currentText.substring(0, currentText.length()-1);
                    pin_enter.setText(result);
                }
                else if (pin_enter_confirm.getVisibility()==View.VISIBLE){
                    currentText = pin_enter_confirm.getText().toString();
                    // Only the confirmation is edited here, so the first entry cannot be changed
                    // without cancelling.
                    String result=currentText.isEmpty() ? currentText : currentText.substring(0, currentText.length()-1);
                    pin_enter_confirm.setText(result);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // SettingActivity sets this flag before opening setup, which sends cancel back to
                // MainActivity instead of the launch chooser.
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

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this screen; the routing below then opens the
        // same target as cancel.
        super.onBackPressed();
        Intent intent;
        if(MainActivity.isSecondDialog)
        {
            intent=new Intent(getApplicationContext(),MainActivity.class);
        }
        else {
            intent=new Intent(getApplicationContext(),EnterActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
