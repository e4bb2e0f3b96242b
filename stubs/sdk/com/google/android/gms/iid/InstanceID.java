// Stand-in for Google Play services' Instance ID (not served by the registry): only the members the app calls.
// There is no messaging server here, so a token is a random id made once per run of the app.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String TOKEN = UUID.randomUUID().toString();

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        return TOKEN;
    }
}
