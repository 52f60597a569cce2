package com.crashlytics.android.d;

import c.a.a.a.c_2;
import c.a.a.a.i;
import c.a.a.a.n.b.n;
import c.a.a.a.n.b.s;

import java.util.Collections;
import java.util.Map;

public class a_2 extends i<Boolean> implements n {
    @Override
    public String n() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String p() {
        return "1.2.10.27";
    }

    /**
     * Always reports success; start-up does nothing beyond logging.
     */
    @Override
    protected Boolean i() {
        c_2.f().e("Beta", "Beta kit initializing...");
        return true;
    }

    /**
     * Immutable empty map, so callers cannot add entries.
     */
    @Override
    public Map<s.a_2, String> c() {
        return Collections.emptyMap();
    }
}
