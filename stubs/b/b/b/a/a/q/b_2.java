// Stand-in for the ad SDK's initialization status (shortened name b.b.b.a.a.q.b_2): carries
// nothing.
package b.b.b.a.a.q;

public class b_2 {
}
