/*
 * A Fabric kit that names itself with a fixed id and version string. It starts up by writing one
 * debug line through the Fabric logger and reporting success, and it gives the host no device
 * identifiers.
 */
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.DeviceIdentifierProvider;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Collections;
import java.util.Map;

public class Beta extends Kit<Boolean> implements DeviceIdentifierProvider {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        return "1.2.10.27";
    }

    /**
     * Always reports success; start-up does nothing beyond logging.
     */
    @Override
    protected Boolean doInBackground() {
        // BetaKitTest reads this line back from the log under the tag "Beta".
        Fabric.getLogger().d("Beta", "Beta kit initializing...");
        return true;
    }

    /**
     * Immutable empty map, so callers cannot add entries.
     */
    @Override
    public Map<IdManager.DeviceIdentifierType, String> getDeviceIdentifiers() {
        return Collections.emptyMap();
    }
}
