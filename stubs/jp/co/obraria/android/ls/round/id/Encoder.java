// Stands in for the maker's LS round library, which is not served: the query, encoded for storage.
package jp.co.obraria.android.ls.round.id;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Encoder {
    /** URL-safe Base64 of the query's UTF-8 bytes; empty for an empty or missing query. */
    public final String encodedQuery;

    public Encoder(String query) {
        encodedQuery = query == null ? "" : Base64.encodeToString(query.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
