/*
 * Asks Firebase for the instance token on each refresh; the returned token is neither stored nor
 * sent.
 */
package com.app.lucky3star.Services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        FirebaseInstanceId.getInstance().getToken();
    }
}
