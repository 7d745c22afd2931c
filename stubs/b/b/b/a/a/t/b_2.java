// Stand-in for the ad SDK's rewarded video ad type (shortened name b.b.b.a.a.t.b_2); the
// stand-in's instance is b.b.b.a.g.a.ae.
package b.b.b.a.a.t;

public interface b_2 {
}
