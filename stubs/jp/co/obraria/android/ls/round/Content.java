// Stands in for the maker's LS round library, which is not served: the application's details.
package jp.co.obraria.android.ls.round;

public final class Content {
    public final String applicationVersion;
    public final String applicationPackageName;
    public final String applicationSignature;

    public Content(String applicationVersion, String applicationPackageName, String applicationSignature) {
        this.applicationVersion = applicationVersion;
        this.applicationPackageName = applicationPackageName;
        this.applicationSignature = applicationSignature;
    }
}
