// Stand-in for the compat library's image button (shortened name a.b.p.n) that the keypad's
// special keys extend: a plain android.widget.ImageButton.
package a.b.p;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class n extends ImageButton {

    public n(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
