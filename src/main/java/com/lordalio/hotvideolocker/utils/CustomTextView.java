/*
 * Extends TextView with setFonts, which loads a typeface from the app's assets and applies it.
 */
package com.lordalio.hotvideolocker.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose font can be set from a font file in the app's assets.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFonts(String fontName) {
        // fontName is a path inside assets; createFromAsset builds a new Typeface on every call.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }
}
