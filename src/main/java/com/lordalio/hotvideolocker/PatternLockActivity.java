/*
 * Checks a drawn pattern against the one stored under "pattern". The grid reports each finished
 * drag to onPattern. A match opens MainActivity and closes this screen, and a miss asks
 * HiddenEyesFragment for a picture and prompts again. SavePatternLockActivty keeps this layout,
 * these fields and the listener wiring, and overrides only onPattern.
 */
package com.lordalio.hotvideolocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordalio.hotvideolocker.utils.PatternView;
import com.lordalio.hotvideolocker.videovault.MainActivity;

import unnamed.BackgroundFragment;
import unnamed.HiddenEyesFragment;
import unnamed.PrefUtils;

/**
 * The pattern lock of later starts: the stored pattern opens the home screen. SavePatternLockActivty
 * draws a new pattern on the same screen.
 */
public class PatternLockActivity extends Activity implements PatternView.OnPatternListener {

    /**
     * Package-private so SavePatternLockActivty can change the prompt and clear the grid.
     */
    TextView promptText;
    PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        BackgroundFragment.applyTo(findViewById(R.id.lout_pattern_lock));
        promptText = (TextView) findViewById(R.id.txt_pattern);
        promptText.setText("Draw your pattern");
        patternView = (PatternView) findViewById(R.id.pattern_view);
        patternView.setOnPatternListener(this);
    }

    @Override
    public void onPattern(String pattern) {
        // Emptied before the check, so the drawn lines vanish whatever the outcome.
        patternView.clear();
        if (pattern.equals(PrefUtils.getString(this, "pattern"))) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing takes the lock off the back stack, so back from the home screen does not
            // return here.
            finish();
        } else {
            HiddenEyesFragment.takePhoto(this);
            promptText.setText("Wrong pattern, try again");
        }
    }
}
