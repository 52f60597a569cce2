// Stand-in for Fabric's identifier manager; only its identifier type is used.
package c.a.a.a.n.b;

public class s {

    public enum a_2 {
    }
}
