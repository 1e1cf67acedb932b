/*
 * Reuses NewActivity1's pad and replaces only the four-digit check: onPinEntered compares with the
 * "Pin" extra instead of the stored PIN.
 */
package com.lordalio.hotvideolocker.videovault;

import android.content.Intent;
import android.os.Bundle;

import unnamed.PrefUtils;

/**
 * Asks for the new PIN from MainScreen ("Pin") a second time; the same four digits store it as
 * the lock. Opened from the home screen ("from_main"), it returns there.
 */
public class ConfirmActivity extends NewActivity1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promptText.setText("Confirm Passcode");
    }

    @Override
    void onPinEntered(String pin) {
        Bundle extras = getIntent().getExtras();
        if (!pin.equals(extras.getString("Pin"))) {
            clearPin("Passcodes do not match");
            return;
        }
        // login_type 0 marks the PIN as the active lock, just as SavePatternLockActivty writes 1
        // for the pattern.
        PrefUtils.putString(this, "pin", pin);
        PrefUtils.putInt(this, "login_type", 0);
        // Without from_main the home screen is opened here; with it, finishing returns to the
        // screen that started this one.
        if (!extras.getBoolean("from_main")) {
            startActivity(new Intent(this, MainActivity.class));
        }
        setResult(RESULT_OK);
        finish();
    }
}
