package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the web shell's screens: an AppCompat activity under the app's theme, which draws
 * no action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
