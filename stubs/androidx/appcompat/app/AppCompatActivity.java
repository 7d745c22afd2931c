// Stand-in for androidx's AppCompatActivity: the project's screens only need a plain
// android.app.Activity underneath, so this adds nothing to it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
