// Stands in for the maker's LS round library, which is not served: makes and stores the V2 identifier.
package jp.co.obraria.android.ls.round.id;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import jp.co.obraria.android.ls.round.Content;
import jp.co.obraria.android.ls.round.storage.Reader;

public final class Generator {
    private static final int ERROR_EMPTY_ARGUMENT = 1;
    private static final int ERROR_JSON = 2;

    private Generator() {
    }

    /** Stores the V2 identifier of the query and content, keeping the id of an earlier one. */
    public static void generate(Context context, Encoder encoder, Content content, LsidHandler handler) {
        handler.onStartGenerateIdentify(context);
        if (TextUtils.isEmpty(encoder.encodedQuery) || TextUtils.isEmpty(content.applicationVersion)
                || TextUtils.isEmpty(content.applicationPackageName) || TextUtils.isEmpty(content.applicationSignature)) {
            handler.onEndGenerateIdentify(ERROR_EMPTY_ARGUMENT);
            return;
        }
        JSONObject identify = new JSONObject();
        try {
            identify.put("id", Reader.getLsIdentifyV2(context).optString("id", UUID.randomUUID().toString()));
            identify.put("query", encoder.encodedQuery);
            identify.put("version", content.applicationVersion);
            identify.put("package", content.applicationPackageName);
            identify.put("signature", content.applicationSignature);
        } catch (JSONException e) {
            handler.onEndGenerateIdentify(ERROR_JSON);
            return;
        }
        Reader.preferences(context).edit().putString(Reader.KEY_LS_IDENTIFY_V2, identify.toString()).apply();
        handler.onEndGenerateIdentify(0);
    }
}
