// Stands in for the maker's LS round library, which is not served: reads what Generator stored.
package jp.co.obraria.android.ls.round.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reader {
    public static final String KEY_LS_IDENTIFY_V2 = "ls_identify_v2";

    private Reader() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ls_round", Context.MODE_PRIVATE);
    }

    /** The stored V2 identifier; an empty object before any generate. */
    public static JSONObject getLsIdentifyV2(Context context) {
        try {
            return new JSONObject(preferences(context).getString(KEY_LS_IDENTIFY_V2, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Stand-in for Google's ad service, which is not rebuilt: no advertising ID is available. */
    public static JSONObject getAdIdInfo(Context context) {
        try {
            return new JSONObject().put("id", "").put("limitAdTracking", true);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
