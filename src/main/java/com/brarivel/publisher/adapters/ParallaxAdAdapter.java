/*
 * Wraps another RecyclerView adapter and inserts one banner row at adPosition, shifting every
 * later row down by one. Counts, view types and binding for all other rows are delegated to the
 * wrapped adapter after mapping the position back. The banner image is loaded from bannerUrl, and
 * tapping that row opens bannerActionUrl. The ImageView last bound as the banner is kept and
 * exposed through getAdBannerView.
 */
package com.brarivel.publisher.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarivel.publisher.R;
import com.squareup.picasso.Picasso;

public class ParallaxAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The banner view type. onCreateViewHolder picks the banner layout for this value, so it must
     * differ from every view type the wrapped adapter returns.
     */
    private static final int TYPE_AD = 8423766;

    private Context context;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter;
    private String bannerUrl;
    private String bannerActionUrl;
    private int adPosition = 0;
    /**
     * Null until the banner row is first bound.
     */
    private ImageView adBannerView;

    public ParallaxAdAdapter(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter, String bannerUrl, String bannerActionUrl, int adPosition) {
        this.context = context;
        this.originalAdapter = originalAdapter;
        this.bannerUrl = bannerUrl;
        this.bannerActionUrl = bannerActionUrl;
        this.adPosition = adPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parallax_ad_item, parent, false);
            viewHolder = new ParallaxViewHolder(view);
        } else {
            // Every other type is created by the wrapped adapter.
            viewHolder = originalAdapter.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // At adPosition the holder is a ParallaxViewHolder, because getItemViewType reports
        // TYPE_AD for that same position.
        if (position == adPosition) {
            Picasso.with(context).load(bannerUrl).into(((ParallaxViewHolder)holder).bannerImage);
            adBannerView = ((ParallaxViewHolder)holder).bannerImage;
        } else {
            // Example with adPosition 3: rows 0 to 2 map unchanged, row 3 is the banner, and row 4
            // binds original item 3.
            int origPosition = position;

            // If position is past the ad position we have to move him back because he's not at that position in the original adapter
            if (position > adPosition)
                origPosition -= 1;

            originalAdapter.onBindViewHolder(holder, origPosition);
        }
    }

    /**
     * Example with adPosition 5: five original items give six rows with the banner last, while
     * four items give four rows and no banner.
     */
    @Override
    public int getItemCount() {
        // Adds the banner row if the list reaches adPosition.
        return originalAdapter.getItemCount() + (originalAdapter.getItemCount() < adPosition ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int returnViewType;
        if (position == adPosition) {
            returnViewType = TYPE_AD;
        } else {
            int origPosition = position;

            // If position is past the ad position we have to move him back because he's not at that position in the original adapter
            if (position > adPosition)
                origPosition -= 1;

            returnViewType = originalAdapter.getItemViewType(origPosition);
        }

        return returnViewType;
    }

    /**
     * Returns the banner ImageView last bound, or null before the banner row has been bound.
     */
    public ImageView getAdBannerView() {
        return adBannerView;
    }

    public class ParallaxViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerImage;

        public ParallaxViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.parallaxRowBanner);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a fresh ACTION_VIEW Intent and starts it from the
                    // adapter's Context.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bannerActionUrl));
                    context.startActivity(intent);
                }
            });
        }
    }
}
