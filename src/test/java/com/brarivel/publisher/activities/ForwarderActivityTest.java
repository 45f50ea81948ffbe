/*
 * Checks that the forwarder screen starts the interstitial intent for a result, starts it only
 * once even across recreation, and on the result starts the next intent and finishes itself.
 */
package com.brarivel.publisher.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForwarderActivityTest {

    @Test
    public void startsTheInterstitialThenTheNextScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent interstitial = new Intent(context, InterstitialActivity.class);
        Intent next = new Intent(context, AppWallActivity.class);
        ActivityController<ForwarderActivity> controller = Robolectric.buildActivity(ForwarderActivity.class, new Intent(context, ForwarderActivity.class)
                .putExtra(ForwarderActivity.INTERSTITIAL_INTENT, interstitial)
                .putExtra(ForwarderActivity.NEXT_INTENT, next)).setup();

        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(interstitial.getComponent(), started.intent.getComponent());
        // Recreated, as on rotation, it starts no second one.
        ForwarderActivity activity = controller.recreate().get();
        // No second start after recreation means the forwarder carries the fact that it already
        // started the interstitial through recreation.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());

        // Even a RESULT_CANCELED result makes the forwarder start the next screen and finish.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(next.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }
}
