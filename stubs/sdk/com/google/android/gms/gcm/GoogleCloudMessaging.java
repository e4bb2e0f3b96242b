// Stand-in for Google Play services' GCM (not served by the registry): the app only names the type.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
