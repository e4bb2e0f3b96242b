// Stand-in for Google Play services' Instance ID (not served by the registry): the service the app's
// token-refresh listener extends. No token ever changes here, so nothing calls onTokenRefresh.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
