// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps) which is not
// served by any registry here; the app only declares a field of this type.
package com.google.android.gms.maps;

public final class GoogleMap {
}
