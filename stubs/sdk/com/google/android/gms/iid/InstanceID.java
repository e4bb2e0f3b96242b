// Stand-in for Google Play services' Instance ID (not served by the registry): only the members the app calls.
package com.google.android.gms.iid;

import android.content.Context;

public class InstanceID {

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }
}
