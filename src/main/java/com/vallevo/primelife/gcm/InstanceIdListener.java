/*
 * When the token is refreshed, drops the cached GCM token and runs registration again to fetch and
 * post a new one.
 */
package com.vallevo.primelife.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIdListener extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        GcmManager manager = new GcmManager(this);
        manager.clearRegistrationId(this);
        manager.initGcmRegister();
    }
}
