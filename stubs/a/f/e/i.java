// Stand-in for the compat library's inbox notification style (shortened name a.f.e.i): e holds
// its lines. The builder a.f.e.h turns it into a Notification.InboxStyle.
package a.f.e;

import java.util.ArrayList;

public class i {

    public ArrayList<CharSequence> e = new ArrayList<>();
}
