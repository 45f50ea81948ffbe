/*
 * Checks that ParallaxAdAdapter wraps an app's own adapter and puts one banner row at a given
 * position. It shifts later rows by one and passes their view types through. It also loads the
 * banner image and opens the banner's URL on tap. RowsAdapter gives each row a view type equal to
 * its position, so a wrong mapping shows up as a wrong type or text.
 */
package com.brarivel.publisher.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarivel.publisher.R;
import com.brarivel.publisher.TestImages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParallaxAdAdapterTest {

    /** The app's own list: three rows, each of its own view type. */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView)holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Rule
    public final TestImages images = new TestImages();

    @Test
    public void insertsTheBannerAtItsPosition() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The arguments are the context, the wrapped adapter, the banner's image URL, the URL a
        // tap opens, and the banner's position, here 1.
        ParallaxAdAdapter adapter = new ParallaxAdAdapter(activity, new RowsAdapter(), images.url + "banner.png", "https://ads.test/banner", 1);
        recyclerView.setAdapter(adapter);
        // Setting the list as content attaches the RecyclerView so it can lay out; idling then
        // runs that layout.
        activity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();

        // Three wrapped rows plus the banner.
        assertEquals(4, adapter.getItemCount());
        for (int position : new int[] {0, 2, 3}) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // Maps an outer position to the wrapped one: 0 stays 0, while 2 and 3 become 1 and 2
            // because the banner takes position 1.
            int original = position < 1 ? position : position - 1;
            assertEquals("row " + original, ((TextView)holder.itemView).getText().toString());
            assertEquals(original, holder.getItemViewType());
        }

        View banner = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // The adapter hands out the very image view shown in the banner row.
        assertSame(banner.findViewById(R.id.parallaxRowBanner), adapter.getAdBannerView());
        TestImages.awaitBitmap(adapter.getAdBannerView());

        // A tap on the row itself, not only on its image, opens the banner URL.
        banner.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://ads.test/banner", intent.getAction() + " " + intent.getDataString());

        // Too short a list gets no banner.
        assertEquals(3, new ParallaxAdAdapter(activity, new RowsAdapter(), null, null, 4).getItemCount());
    }
}
