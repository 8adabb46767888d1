// Stand-in for Google Play services' com.google.android.gms.common.api.Scope (not served as a jar):
// an OAuth scope string with its parcel version.
package com.google.android.gms.common.api;

public final class Scope {
    public final int version;
    public final String value;

    public Scope(int version, String value) {
        this.version = version;
        this.value = value;
    }
}
