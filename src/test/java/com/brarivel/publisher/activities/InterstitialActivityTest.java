/*
 * Checks the interstitial screen's two modes. Without auto close, only its close button ends it;
 * with auto close, a counter counts down each second and then closes the screen. In both modes, a
 * tap on the image opens the click URL and closes. open stores a 2-second interstitial under
 * "inter" in Publisher before building the screen. counter idles the paused main looper first, so
 * updates posted from the timer are applied before the text is read.
 */
package com.brarivel.publisher.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarivel.publisher.Publisher;
import com.brarivel.publisher.R;
import com.brarivel.publisher.TestImages;
import com.brarivel.publisher.dto.Interstitial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    @Rule
    public final TestImages images = new TestImages();

    private InterstitialActivity open(boolean autoClose) {
        Publisher.setLoadedInterstitial("inter", new Interstitial(images.url + "ad.png", "https://ads.test/click", autoClose, 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialActivity.class)
                .putExtra(InterstitialActivity.PLACEMENT_ID, "inter");
        return Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
    }

    private static String counter(InterstitialActivity activity) {
        shadowOf(getMainLooper()).idle();
        return ((TextView)activity.findViewById(R.id.autoCloseCounter)).getText().toString();
    }

    @Test
    public void plainInterstitialClosesOnlyByItsButton() throws Exception {
        InterstitialActivity activity = open(false);
        // Waits for the served image to be set, so the image load has finished before the buttons
        // are tried.
        TestImages.awaitBitmap(activity.findViewById(R.id.interstitialImage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.closeButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.autoCloseCounter).getVisibility());
        // Back is ignored in this mode, so the screen stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoCloseCountsDownEverySecondThenCloses() throws InterruptedException {
        // Taken before open, so the elapsed time covers the whole countdown.
        long start = System.nanoTime();
        InterstitialActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.closeButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.autoCloseCounter).getVisibility());
        String seen = counter(activity);
        // Polls in real time for at most 4 s, recording each distinct counter text once; the timer
        // runs on real time, so the loop sleeps rather than only idling the looper.
        while (!activity.isFinishing() && System.nanoTime() - start < 4_000_000_000L) {
            if (!seen.endsWith(counter(activity)))
                seen += ", " + counter(activity);
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        // Exactly two texts in order and no third: the screen finishes after showing 1.
        assertEquals("Closes in 2 s, Closes in 1 s", seen);
        // More than 1.9 s must pass, so the screen cannot close early: the run passing 0 comes
        // about 2 s after opening.
        assertTrue(System.nanoTime() - start > 1_900_000_000L);
    }

    @Test
    public void imageTapOpensTheDestinationAndStopsTheCountdown() throws Exception {
        InterstitialActivity activity = null;
        // Both modes are tried, and activity is left holding the auto-close one, whose countdown
        // is then checked.
        for (boolean autoClose : new boolean[] {false, true}) {
            activity = open(autoClose);
            activity.findViewById(R.id.interstitialImage).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " https://ads.test/click", intent.getAction() + " " + intent.getDataString());
            assertTrue(activity.isFinishing());
        }
        // The countdown would have reached 1 by now.
        Thread.sleep(1300);
        // Still 2 after 1.3 s means the tap also stopped the timer, not only finished the screen.
        assertEquals("Closes in 2 s", counter(activity));
    }
}
