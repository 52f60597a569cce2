package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service: it keeps the collection switch and sends nothing.
 */
public class FirebaseAnalytics {

    private boolean collectionEnabled;

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
