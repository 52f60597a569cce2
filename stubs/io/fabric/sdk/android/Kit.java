// Stand-in for Fabric's kit base: a kit names itself and its version and initialises in
// doInBackground(). The Fabric host that loads kits is not rebuilt.
package io.fabric.sdk.android;

public abstract class Kit<Result> {

    public abstract String getIdentifier();

    public abstract String getVersion();

    protected abstract Result doInBackground();
}
