// Stand-in for Fabric (io.fabric.sdk.android, not served on Maven Central): starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
