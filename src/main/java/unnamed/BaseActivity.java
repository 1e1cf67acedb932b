package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's AppCompatActivity, which the home screen extends.
 */
public class BaseActivity extends AppCompatActivity {
}
