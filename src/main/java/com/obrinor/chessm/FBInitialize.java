/*
 * Initializes the Facebook SDK with the application context as soon as this Application subclass
 * is created.
 */
package com.obrinor.chessm;

import android.app.Application;

import com.facebook.FacebookSdk;

public class FBInitialize extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
