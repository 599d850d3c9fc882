/*
 * Stand-in for Google Play services' connection result: the argument of a failed connection. The
 * stand-in client never fails itself; a failure's resolution is the sign-in screen, an intent
 * started for a result. The sign-in service is not rebuilt.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class ConnectionResult {

    /** The intent that resolves the failure: sign-in. */
    public Intent getResolutionIntent() {
        return new Intent("com.google.android.gms.SIGN_IN");
    }
}
