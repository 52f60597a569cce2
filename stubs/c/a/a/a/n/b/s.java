package c.a.a.a.n.b;

/**
 * Stand-in for Fabric's identifier manager; only its identifier type is used.
 */
public class s {

    public enum a_2 {
    }
}
