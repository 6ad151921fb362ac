package com.obrinor.chessm;

import android.app.Application;

import com.facebook.FacebookSdk;

public class FBInitialize extends Application {
    FacebookSdk facebookSdk;
    @Override
    public void onCreate() {
        super.onCreate();

        facebookSdk.sdkInitialize(getApplicationContext());
    }
}
