// Stand-in for the compat library's text view (shortened name a.b.p.y) that the board cells and
// letter keys extend: a plain android.widget.TextView.
package a.b.p;

import android.content.Context;
import android.widget.TextView;

public class y extends TextView {

    public y(Context context) {
        super(context);
    }
}
