// Stand-in for the Unity engine's player view, which is not served: only what the plug-in calls.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** The activity that made the player, as the engine keeps it. */
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        // This only records the activity; Unity's player also loads and starts the engine here.
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /** Logs, tag Unity, what the engine would hand to the GameObject's method. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
