/*
 * Two static helpers: one requests an interstitial ad and shows it once it has loaded, the other
 * checks whether a set of runtime permissions is all granted.
 */
package com.ki.goodnightvideostatus2017.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ki.goodnightvideostatus2017.R;

public class Inad {

    public static void showInterstitial(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        // show() is called from onAdLoaded, so the ad appears only after a successful load; if
        // loading fails, nothing is shown.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions passed the loop never
        // runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
