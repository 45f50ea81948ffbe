/*
 * Binds a list of app wall entries to rows showing icon, developer, name, star rating and review
 * count, and forwards taps to an OnAppClickListener. setItems replaces the whole list and
 * refreshes every row. Each ViewHolder remembers the entry last bound to it, so its row and
 * download-icon click handlers report the app currently shown, not the one shown when the holder
 * was created.
 */
package com.brarivel.publisher.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarivel.publisher.Publisher;
import com.brarivel.publisher.R;
import com.brarivel.publisher.dto.AppWallApp;
import com.brarivel.publisher.dto.AppWallConfiguration;
import com.brarivel.publisher.transformations.RoundedCornersTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AppWallAdapter extends RecyclerView.Adapter<AppWallAdapter.ViewHolder> {

    public interface OnAppClickListener {
        void onAppClick(AppWallApp appWallApp);

        void onAppDownloadClick(AppWallApp appWallApp);
    }

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<AppWallApp> items = new ArrayList<>();
    private OnAppClickListener onAppClickListener;

    public AppWallAdapter(Context context, OnAppClickListener onAppClickListener) {
        this.context = context;
        this.onAppClickListener = onAppClickListener;
    }

    /**
     * The given list is kept by reference, and notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(List<AppWallApp> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share the single app_wall_app layout, so one view type is enough.
        return 0;
    }

    @Override
    public AppWallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_wall_app, parent, false);

        return view != null ? new ViewHolder(view, onAppClickListener) : null;

    }

    @Override
    public void onBindViewHolder(AppWallAdapter.ViewHolder viewHolder, final int position) {
        AppWallApp appWallApp = items.get(position);
        // Picasso loads the icon asynchronously with rounded corners into this holder's ImageView,
        // so a recycled row receives the new icon.
        Picasso.with(context).load(appWallApp.getAppIconUrl()).transform(new RoundedCornersTransform()).into(viewHolder.icon);
        viewHolder.developer.setText(appWallApp.getAppDeveloper());
        viewHolder.title.setText(appWallApp.getAppName());
        viewHolder.ratingBar.setRating((float)appWallApp.getAppRating());
        // A null count clears the label to empty, so a recycled row never keeps the previous app's
        // count. For example, 42 is shown as "(42)".
        if (appWallApp.getReviewsCount() != null)
            viewHolder.reviewCount.setText("(" + appWallApp.getReviewsCount() + ")");
        else
            viewHolder.reviewCount.setText("");
        // Stored last, because the click listeners read this field at tap time to report the app
        // now on screen.
        viewHolder.app = appWallApp;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView developer;
        private TextView title;
        private MaterialRatingBar ratingBar;
        private TextView reviewCount;
        private ImageView downloadIcon;
        private View downloadIconColor;
        private AppWallApp app;

        public ViewHolder(View itemView, final OnAppClickListener onAppClickListener) {
            super(itemView);
            icon = itemView.findViewById(R.id.appIcon);
            developer = itemView.findViewById(R.id.developerLabel);
            title = itemView.findViewById(R.id.titleLabel);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            reviewCount = itemView.findViewById(R.id.reviewCountLabel);
            downloadIcon = itemView.findViewById(R.id.downloadIcon);
            downloadIconColor = itemView.findViewById(R.id.downloadIconColor);

            // The configuration is read once per holder, so a change affects only holders created
            // afterwards. A color of 0 keeps the layout's default.
            AppWallConfiguration appWallConfiguration = Publisher.getAppWallConfiguration();
            if (appWallConfiguration != null && appWallConfiguration.getDownloadButtonColor() != 0) {
                downloadIconColor.setBackgroundColor(appWallConfiguration.getDownloadButtonColor());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener may be null, and taps are then ignored.
                    if (onAppClickListener != null) {
                        onAppClickListener.onAppClick(app);
                    }
                }
            });

            downloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAppClickListener != null) {
                        onAppClickListener.onAppDownloadClick(app);
                    }
                }
            });
        }
    }
}
