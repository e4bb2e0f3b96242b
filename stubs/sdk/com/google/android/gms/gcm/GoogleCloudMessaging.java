// Stand-in for Google Play services' GCM (not served by the registry): the app names the type and its token scope.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
