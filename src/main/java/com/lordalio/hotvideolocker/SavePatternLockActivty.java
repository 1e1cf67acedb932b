/*
 * Runs a two-step draw-and-repeat on PatternLockActivity's grid. A null firstPattern marks the
 * first step. A match at the second step stores the pattern and returns RESULT_OK, and a mismatch
 * starts over.
 */
package com.lordalio.hotvideolocker;

import android.os.Bundle;

import unnamed.PrefUtils;

/**
 * Draw a new pattern of at least four dots, then the same again: it becomes the lock
 * (login_type 1).
 */
public class SavePatternLockActivty extends PatternLockActivity {

    /**
     * Null until a first pattern is accepted, and set back to null after a mismatch.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promptText.setText("Draw a new pattern");
    }

    @Override
    public void onPattern(String pattern) {
        patternView.clear();
        // The length rule applies only to the first drawing; the second must equal it, so it has
        // the same length.
        if (firstPattern == null && pattern.length() < 4) {
            promptText.setText("Join at least four dots");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            promptText.setText("Draw the pattern again");
        } else if (pattern.equals(firstPattern)) {
            PrefUtils.putString(this, "pattern", pattern);
            PrefUtils.putInt(this, "login_type", 1);
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            promptText.setText("Patterns do not match, draw a new pattern");
        }
    }
}
