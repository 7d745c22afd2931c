// Stand-in for the ad SDK's rewarded video ad listener (shortened name b.b.b.a.a.t.c).
package b.b.b.a.a.t;

import b.b.b.a.g.a.td;

public interface c {

    // rewarded
    void a(td reward);

    // video closed
    void M();

    // failed to load, with an error code
    void b(int errorCode);

    // loaded
    void n();
}
