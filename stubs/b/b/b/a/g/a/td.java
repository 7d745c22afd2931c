// Stand-in for the ad SDK's reward item (shortened name b.b.b.a.g.a.td): carries nothing.
package b.b.b.a.g.a;

public class td {
}
