/*
 * Drives a four-digit pad. onClick builds enteredPin from the key tags, showDots mirrors its
 * length in four dots, and at four digits onPinEntered decides. The base check compares with the
 * stored "pin"; ConfirmActivity overrides onPinEntered and uses clearPin to restart entry. Every
 * path of the shown onPinEntered methods either finishes or clears, so the entry never passes four
 * digits.
 */
package com.lordalio.hotvideolocker.videovault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalio.hotvideolocker.R;

import unnamed.BackgroundFragment;
import unnamed.HiddenEyesFragment;
import unnamed.PrefUtils;

/**
 * The PIN lock of later starts, on MainScreen's pad: four digits equal to the stored PIN open the
 * home screen. ConfirmActivity asks for a new PIN on the same pad.
 */
public class NewActivity1 extends Activity implements View.OnClickListener {

    /**
     * The position in the array is the digit: KEYS[7] is the key for 7, and onCreate stores "7" as
     * that key's tag.
     */
    private static final int[] KEYS = {R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4,
            R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9};
    private static final int[] DOTS = {R.id.img_dot1, R.id.img_dot2, R.id.img_dot3, R.id.img_dot4};

    TextView promptText;
    /**
     * Package-private so subclasses can read it; it is empty between attempts.
     */
    String enteredPin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        BackgroundFragment.applyTo(findViewById(R.id.lout_main_passcode));
        promptText = (TextView) findViewById(R.id.txt_enter_password);
        promptText.setText("Enter Passcode");
        for (int digit = 0; digit < KEYS.length; digit++) {
            View key = findViewById(KEYS[digit]);
            key.setTag(String.valueOf(digit));
            key.setOnClickListener(this);
        }
        findViewById(R.id.lout_clear).setOnClickListener(this);
    }

    /** A digit key appends its digit, the clear key empties the entry; four digits are checked. */
    @Override
    public void onClick(View key) {
        // A stored 0, which is also the default, means the click sound is on.
        if (PrefUtils.getInt(this, "param_valid_sound") == 0) {
            MainScreen.playClick(this);
        }
        // A digit key appends its tag, so "12" followed by key 7 gives "127".
        enteredPin = key.getId() == R.id.lout_clear ? "" : enteredPin + key.getTag();
        showDots();
        if (enteredPin.length() == 4) {
            onPinEntered(enteredPin);
        }
    }

    private void showDots() {
        // With two digits entered, dots 0 and 1 show filled and dots 2 and 3 show open.
        for (int dot = 0; dot < DOTS.length; dot++) {
            ((ImageView) findViewById(DOTS[dot])).setImageResource(dot < enteredPin.length() ? R.drawable.feel_dot : R.drawable.open_dot);
        }
    }

    /** Empties the entry and says why. */
    void clearPin(String message) {
        enteredPin = "";
        showDots();
        promptText.setText(message);
    }

    void onPinEntered(String pin) {
        if (pin.equals(PrefUtils.getString(this, "pin"))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            HiddenEyesFragment.takePhoto(this);
            clearPin("Wrong Passcode");
        }
    }
}
