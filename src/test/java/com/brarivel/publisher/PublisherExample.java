/*
 * Walks through the whole library once, the way an including app would. It fills Publisher with a
 * configuration, an app wall and an auto-closing interstitial, then opens the forwarder screen
 * with both screens' intents. It then plays Android's part by starting each screen the forwarder
 * asks for. It prints the countdown texts the interstitial showed and each app wall row's name,
 * developer, rating and review count. The placement ids in the intents must match the ones given
 * to Publisher.
 */
package com.brarivel.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarivel.publisher.activities.AppWallActivity;
import com.brarivel.publisher.activities.ForwarderActivity;
import com.brarivel.publisher.activities.InterstitialActivity;
import com.brarivel.publisher.dto.AppWall;
import com.brarivel.publisher.dto.AppWallApp;
import com.brarivel.publisher.dto.AppWallConfiguration;
import com.brarivel.publisher.dto.Interstitial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The library's example, not a test: an including app's part, with Robolectric as the host. */
@RunWith(RobolectricTestRunner.class)
public class PublisherExample {

    private static String text(View view, int id) {
        return ((TextView)view.findViewById(id)).getText().toString();
    }

    // Stands in for the ad server that hosts the images.
    @Rule
    public final TestImages images = new TestImages();

    @Test
    public void run() throws Exception {
        String url = images.url;
        // Set before any screen is built, because the screens read Publisher while they are being
        // created.
        Publisher.setAppWallConfiguration(new AppWallConfiguration(0xFFECEFF1, null, 0xFF1565C0));
        // The second app has no review count, so its row prints an empty review label.
        Publisher.setLoadedAppWall("wall", new AppWall("Apps we like", Arrays.asList(
                new AppWallApp("Chess", "Board Ltd", url + "chess.png", 4.5, 1280, "https://apps.test/chess"),
                new AppWallApp("Notes", "Pad Inc", url + "notes.png", 4, null, "https://apps.test/notes"),
                new AppWallApp("Run Log", "Fit Tools", url + "run.png", 3.5, 42, "https://apps.test/run"))));
        // Closes itself after 2 seconds, so the loop below should record 2 and 1 before the screen
        // finishes.
        Publisher.setLoadedInterstitial("start", new Interstitial(url + "ad.png", "https://ads.test/sale", true, 2));

        Context context = RuntimeEnvironment.getApplication();
        // The forwarder gets both intents as extras: it starts the interstitial's first, for a
        // result, and starts the next screen's once that result comes back.
        ForwarderActivity forwarder = Robolectric.buildActivity(ForwarderActivity.class, new Intent(context, ForwarderActivity.class)
                .putExtra(ForwarderActivity.INTERSTITIAL_INTENT, new Intent(context, InterstitialActivity.class)
                        .putExtra(InterstitialActivity.PLACEMENT_ID, "start"))
                .putExtra(ForwarderActivity.NEXT_INTENT, new Intent(context, AppWallActivity.class)
                        .putExtra(AppWallActivity.PLACEMENT_ID, "wall")
                        .putExtra(AppWallActivity.SHOW_BACK, true))).setup().get();

        // Android's part: start what the forwarder starts; return the result once it closes.
        Intent started = shadowOf(forwarder).getNextStartedActivityForResult().intent;
        // Built from the intent the forwarder actually started, so it carries the placement id
        // "start".
        InterstitialActivity interstitial = Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();
        View screen = interstitial.getWindow().getDecorView();
        String line = "Interstitial: " + text(screen, R.id.autoCloseCounter);
        // The countdown timer runs in real time while the main looper is paused. Each pass
        // therefore idles the looper to apply posted updates, appends the counter text only when
        // it changed, and sleeps 20 ms of real time.
        while (!interstitial.isFinishing()) {
            shadowOf(getMainLooper()).idle();
            if (!line.endsWith(text(screen, R.id.autoCloseCounter)))
                line += ", " + text(screen, R.id.autoCloseCounter);
            Thread.sleep(20);
        }
        System.out.println(line + ", then closed");
        // Hands the forwarder the closed interstitial's result; the forwarder then starts the app
        // wall intent, which the next line reads back.
        shadowOf(forwarder).receiveResult(started, Activity.RESULT_CANCELED, null);

        AppWallActivity appWall = Robolectric.buildActivity(AppWallActivity.class, shadowOf(forwarder).getNextStartedActivity()).setup().get();
        // Idling lets the RecyclerView lay out and bind its rows before they are read.
        shadowOf(getMainLooper()).idle();
        line = "App wall: " + appWall.getTitle();
        ViewGroup rows = appWall.findViewById(R.id.recycler_view);
        // Only rows the RecyclerView has laid out are its children, so a longer list could print
        // fewer rows than it holds.
        for (int position = 0; position < rows.getChildCount(); position++) {
            View row = rows.getChildAt(position);
            line += " | " + text(row, R.id.titleLabel) + ", " + text(row, R.id.developerLabel) + ", "
                    + ((MaterialRatingBar)row.findViewById(R.id.ratingBar)).getRating() + " " + text(row, R.id.reviewCountLabel);
        }
        System.out.println(line);
    }
}
