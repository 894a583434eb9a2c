// Stand-in for Firebase Analytics, whose served AARs need resources that only Android's build makes.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** One instance per process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // The context is ignored here, unlike Firebase, whose getInstance builds its instance from
        // it.
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
