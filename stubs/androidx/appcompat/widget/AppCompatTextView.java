// Stand-in for androidx's AppCompatTextView that the board cells and letter keys extend: a plain
// android.widget.TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    public AppCompatTextView(Context context) {
        super(context);
    }
}
