// Stand-in for Fabric's kit base: a kit names itself and its version and initialises in i(). The
// Fabric host that loads kits is not rebuilt.
package c.a.a.a;

public abstract class i<Result> {

    public abstract String n();

    public abstract String p();

    protected abstract Result i();
}
