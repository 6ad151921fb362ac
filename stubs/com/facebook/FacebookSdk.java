// Stand-in for the Facebook SDK: its sign-in and sharing service is not rebuilt here.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "stand-in initialised for " + context.getPackageName());
    }
}
