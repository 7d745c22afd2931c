// Stand-in for the compat library's big-picture notification style (shortened name a.f.e.f):
// b is the big content title, c the summary text (shown when d is set), a(Bitmap) the picture.
// The builder a.f.e.h turns it into a Notification.BigPictureStyle.
package a.f.e;

import android.graphics.Bitmap;

public class f {

    public CharSequence b;
    public CharSequence c;
    public boolean d;

    Bitmap picture;

    public f a(Bitmap bitmap) {
        picture = bitmap;
        return this;
    }
}
