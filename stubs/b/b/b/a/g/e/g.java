// Stand-in for Play services' IO helper (shortened name b.b.b.a.g.e.g): closes quietly.
package b.b.b.a.g.e;

import java.io.Closeable;
import java.io.IOException;

public class g {

    private g() {
    }

    /**
     * Null is allowed; an IOException while closing is swallowed.
     */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
