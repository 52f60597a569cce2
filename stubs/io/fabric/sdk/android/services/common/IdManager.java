// Stand-in for Fabric's identifier manager; only its identifier type is used.
package io.fabric.sdk.android.services.common;

public class IdManager {

    /**
     * No constants here, unlike Fabric's identifier types.
     */
    public enum DeviceIdentifierType {
    }
}
