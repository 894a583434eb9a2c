/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant string.
 */
package jp.co.obraria.appli.android.gen.ja;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.obraria.appli.android.gen.ja.permission.C2D_MESSAGE";
    }
}
