// Stand-in for the ad SDK's initialization listener (shortened name b.b.b.a.a.q.c): told the
// status once the SDK is initialized.
package b.b.b.a.a.q;

public interface c {

    void a(b_2 status);
}
