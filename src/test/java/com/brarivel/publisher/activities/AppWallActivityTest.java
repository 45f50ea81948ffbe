/*
 * Checks the app wall screen under Robolectric: the rows it lists and their rounded icons, the
 * fallback title, how configured colours replace the layout's, the Up button, and the URL a row or
 * download tap opens. Each test goes through open, which stores a two-app wall and a configuration
 * in Publisher under "wall" and then builds the screen. A later open in the same test replaces
 * both.
 */
package com.brarivel.publisher.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarivel.publisher.Publisher;
import com.brarivel.publisher.R;
import com.brarivel.publisher.TestImages;
import com.brarivel.publisher.dto.AppWall;
import com.brarivel.publisher.dto.AppWallApp;
import com.brarivel.publisher.dto.AppWallConfiguration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Native graphics: the icons' rounded corners are real pixels.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWallActivityTest {

    @Rule
    public final TestImages images = new TestImages();

    /**
     * Publisher is written before the activity is built because the screen reads it during
     * creation; a null configuration keeps every layout default.
     */
    private AppWallActivity open(String title, AppWallConfiguration configuration, boolean showBack) {
        Publisher.setAppWallConfiguration(configuration);
        Publisher.setLoadedAppWall("wall", new AppWall(title, Arrays.asList(
                new AppWallApp("Chess", "Board Co", images.url + "chess.png", 4.5, 120, "https://apps.test/chess"),
                new AppWallApp("Go", "Stone Ltd", images.url + "go.png", 3, null, "https://apps.test/go"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWallActivity.class)
                .putExtra(AppWallActivity.PLACEMENT_ID, "wall")
                .putExtra(AppWallActivity.SHOW_BACK, showBack);
        AppWallActivity activity = Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
        // Idling runs the pending layout pass so the RecyclerView has bound its rows before the
        // tests read them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static View row(AppWallActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions on screen can be asked for.
        return ((RecyclerView)activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView)row.findViewById(id)).getText().toString();
    }

    private static int color(View view) {
        // The cast fails unless the view's background is a plain ColorDrawable.
        return ((ColorDrawable)view.getBackground()).getColor();
    }

    @Test
    public void listsEachAppWithItsRoundedIcon() throws Exception {
        AppWallActivity activity = open("Games", null, false);
        assertEquals("Games", activity.getTitle().toString());
        View chess = row(activity, 0);
        assertEquals("Chess", text(chess, R.id.titleLabel));
        assertEquals("Board Co", text(chess, R.id.developerLabel));
        // The half star survives: 4.5 reaches the bar unchanged.
        assertEquals(4.5f, ((MaterialRatingBar)chess.findViewById(R.id.ratingBar)).getRating(), 0f);
        // A count of 120 is shown in parentheses, while Go's null count, checked next, leaves the
        // label empty.
        assertEquals("(120)", text(chess, R.id.reviewCountLabel));
        View go = row(activity, 1);
        assertEquals("", text(go, R.id.reviewCountLabel));

        // Icons arrive asynchronously from TestImages, so the bitmap is awaited; the served PNG is
        // opaque, so any transparency comes from RoundedCornersTransform.
        Bitmap icon = TestImages.awaitBitmap(go.findViewById(R.id.appIcon));
        // The corner pixel falls outside the 16 px rounding and is clear, while the centre of the
        // 64 px icon stays opaque.
        assertEquals(0, Color.alpha(icon.getPixel(0, 0)));
        assertEquals(255, Color.alpha(icon.getPixel(32, 32)));

        // A null title falls back to the library's string resource.
        assertEquals("Recommended apps", open(null, null, false).getTitle().toString());
    }

    @Test
    public void configuredColoursWinAndZeroKeepsTheLayouts() {
        ColorDrawable drawable = new ColorDrawable(Color.BLUE);
        AppWallActivity activity = open("Games", new AppWallConfiguration(Color.RED, drawable, Color.MAGENTA), false);
        // Red is given alongside a blue drawable, and the colour wins.
        assertEquals(Color.RED, color(activity.findViewById(R.id.recycler_view)));
        assertEquals(Color.MAGENTA, color(row(activity, 1).findViewById(R.id.downloadIconColor)));

        // With colour 0, the very drawable instance given becomes the background, and a download
        // colour of 0 leaves the layout's own 0xFF2E7D32.
        activity = open("Games", new AppWallConfiguration(0, drawable, 0), false);
        assertSame(drawable, activity.findViewById(R.id.recycler_view).getBackground());
        assertEquals(0xFF2E7D32, color(row(activity, 0).findViewById(R.id.downloadIconColor)));

        activity = open("Games", new AppWallConfiguration(0, null, 0), false);
        // With neither a colour nor a drawable set, the list keeps the layout's white background.
        assertEquals(Color.WHITE, color(activity.findViewById(R.id.recycler_view)));
    }

    @Test
    public void upClosesTheScreenOnlyWithShowBack() {
        AppWallActivity activity = open("Games", null, true);
        // SHOW_BACK turns on the Up arrow by setting DISPLAY_HOME_AS_UP on the action bar.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        activity = open("Games", null, false);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Without SHOW_BACK, the same home click leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rowAndDownloadTapsOpenTheAppsUrl() {
        AppWallActivity activity = open("Games", null, false);
        row(activity, 0).performClick();
        row(activity, 1).findViewById(R.id.downloadIcon).performClick();
        // getNextStartedActivity hands back the latest start first, so the download tap on Go
        // comes out before the row tap on Chess.
        for (String url : new String[] {"https://apps.test/go", "https://apps.test/chess"}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + url, intent.getAction() + " " + intent.getDataString());
        }
    }
}
