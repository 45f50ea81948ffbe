/*
 * Shows the promoted apps of one placement as a vertical list, taken from an app wall that
 * Publisher has already loaded. onCreate reads the placement ID and the back-button flag from the
 * launching Intent, fills an AppWallAdapter with the wall's apps, and applies any background from
 * the shared AppWallConfiguration. The activity is the adapter's click listener, so a row tap and
 * a download-icon tap both open the app's download URL.
 */
package com.brarivel.publisher.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.brarivel.publisher.Publisher;
import com.brarivel.publisher.R;
import com.brarivel.publisher.adapters.AppWallAdapter;
import com.brarivel.publisher.dto.AppWall;
import com.brarivel.publisher.dto.AppWallApp;
import com.brarivel.publisher.dto.AppWallConfiguration;

public class AppWallActivity extends AppCompatActivity implements AppWallAdapter.OnAppClickListener {

    /**
     * Extra keys carry the canonical class name as a prefix so they cannot clash with other extras
     * on the same Intent.
     */
    public static final String PLACEMENT_ID = AppWallActivity.class.getCanonicalName() + ".PLACEMENT_ID";
    public static final String SHOW_BACK = AppWallActivity.class.getCanonicalName() + ".SHOW_BACK";

    private boolean showBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wall);
        AppWallConfiguration appWallConfiguration = Publisher.getAppWallConfiguration();

        Intent openIntent = getIntent();
        String placementId = openIntent.getStringExtra(PLACEMENT_ID);
        // A missing extra reads as false, so the up arrow appears only when the caller asks for
        // it.
        showBack = openIntent.getBooleanExtra(SHOW_BACK, false);

        if (showBack)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppWall appWall = Publisher.getLoadedAppWall(placementId);
        setTitle(appWall.getTitle(this));

        AppWallAdapter appWallAdapter  = new AppWallAdapter(this, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appWallAdapter);

        // A nonzero background color wins, and the drawable is used only when the color is 0.
        if (appWallConfiguration != null) {
            if (appWallConfiguration.getBackgroundColor() != 0) {
                recyclerView.setBackgroundColor(appWallConfiguration.getBackgroundColor());
            } else if (appWallConfiguration.getBackgroundDrawable() != null) {
                // setBackground exists only from Jelly Bean on, so older devices need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    recyclerView.setBackgroundDrawable(appWallConfiguration.getBackgroundDrawable());
                else
                    recyclerView.setBackground(appWallConfiguration.getBackgroundDrawable());
            }
        }

        appWallAdapter.setItems(appWall.getApps());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        // Home is handled only when showBack enabled the up arrow. Otherwise every item takes the
        // default path.
        if (showBack) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    returnValue = true;
                    break;
                default:
                    returnValue = super.onOptionsItemSelected(item);
                    break;
            }
        } else
            returnValue = super.onOptionsItemSelected(item);

        return returnValue;
    }

    @Override
    public void onAppClick(AppWallApp app) {
        openLinkInBrowser(app);
    }

    @Override
    public void onAppDownloadClick(AppWallApp app) {
        openLinkInBrowser(app);
    }

    /**
     * Both click callbacks share this method: the download URL is parsed into a Uri and handed to
     * any activity that can view it.
     */
    private void openLinkInBrowser(AppWallApp app) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(app.getDownloadUrl()));
        startActivity(intent);
    }
}
