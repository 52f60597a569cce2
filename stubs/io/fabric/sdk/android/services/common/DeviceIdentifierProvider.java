// Stand-in for Fabric's device-identifier provider: a kit gives the identifiers it holds.
package io.fabric.sdk.android.services.common;

import java.util.Map;

public interface DeviceIdentifierProvider {
    Map<IdManager.DeviceIdentifierType, String> getDeviceIdentifiers();
}
