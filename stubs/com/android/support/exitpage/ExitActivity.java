// Stand-in for the exit page library: a plain screen whose two buttons answer 29999 (exit) or
// 39999 (rate the app), each then finishing.
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.addView(button("Exit", 29999));
        layout.addView(button("Rate us", 39999));
        setContentView(layout);
    }

    private Button button(String text, final int result) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> {
            setResult(result);
            finish();
        });
        return button;
    }
}
