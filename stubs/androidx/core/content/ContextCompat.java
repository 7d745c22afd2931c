// Stand-in for androidx's ContextCompat: only getDrawable, which the platform's own
// Context.getDrawable already does on every API level the project runs on.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    private ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
