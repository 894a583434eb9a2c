// Stand-in for the player of the maker's web-view plug-in, which is not served.
package jp.co.obraria.cyunitywebview;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class CUnityPlayer extends UnityPlayer {
    public CUnityPlayer(Context context) {
        super(context);
    }
}
