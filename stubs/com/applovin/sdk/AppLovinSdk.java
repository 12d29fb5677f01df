/* Stand-in for AppLovin MAX (not served here): initialisation always completes, on the main looper. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private String mediationProvider;
    private AppLovinSdkConfiguration configuration;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        final AppLovinSdk sdk = getInstance(context);
        final SdkInitializationListener callback = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (AppLovinSdk.class) {
                    if (sdk.configuration == null) {
                        sdk.configuration = new AppLovinSdkConfiguration();
                    }
                }
                Log.d("AppLovinSdk", "initialised, mediation provider " + sdk.mediationProvider);
                if (callback != null) {
                    callback.onSdkInitialized(sdk.configuration);
                }
            }
        });
    }
}
