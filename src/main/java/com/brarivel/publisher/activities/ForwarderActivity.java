/*
 * Shows one interstitial screen and then moves on to a given next screen. Both Intents arrive as
 * Parcelable extras. onCreate launches the interstitial for a result, and when it returns,
 * whatever its result code, the next Intent is started and this activity finishes itself.
 */
package com.brarivel.publisher.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ForwarderActivity extends Activity {

    public static final String INTERSTITIAL_INTENT = ForwarderActivity.class.getCanonicalName() + ".INTERSTITIAL_INTENT";
    public static final String NEXT_INTENT = ForwarderActivity.class.getCanonicalName() + ".NEXT_INTENT";

    private Intent interstitialIntent = null;
    private Intent nextIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent openIntent = getIntent();
        interstitialIntent = openIntent.getParcelableExtra(INTERSTITIAL_INTENT);
        nextIntent = openIntent.getParcelableExtra(NEXT_INTENT);
        // Recreated, it still awaits the first interstitial.
        if (savedInstanceState == null)
            startActivityForResult(interstitialIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used to launch the interstitial, and any other code goes to
        // the default handling.
        if (requestCode == 0) {
            startActivity(nextIntent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
