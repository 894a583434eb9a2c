// Stand-in for the Unity engine's activity, which is not served: its player field alone.
package com.unity3d.player;

import android.app.Activity;

/**
 * There is no onCreate here, unlike Unity's activity, which creates mUnityPlayer in it.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
}
