// Stands in for the maker's LS round library, which is not served: the callbacks of Generator.
package jp.co.obraria.android.ls.round.id;

import android.content.Context;

public interface LsidHandler {
    void onStartGenerateIdentify(Context context);

    /** error is 0 on success, else the number of what went wrong. */
    void onEndGenerateIdentify(int error);
}
