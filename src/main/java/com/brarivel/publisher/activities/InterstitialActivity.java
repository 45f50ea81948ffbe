/*
 * Shows a full-screen interstitial image for a placement whose Interstitial Publisher has already
 * loaded. The screen shows either a close button or, for auto-closing interstitials, a seconds
 * counter driven by a Timer that ticks every second. updateAutoCloseMessage closes the screen at
 * zero and otherwise sends the count through the handler to redraw the counter. Tapping the image
 * opens its destination URL and closes the screen.
 */
package com.brarivel.publisher.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarivel.publisher.Publisher;
import com.brarivel.publisher.R;
import com.brarivel.publisher.dto.Interstitial;
import com.brarivel.publisher.timers.UpdateInterstitialAutoCloseMessageTimerTask;
import com.squareup.picasso.Picasso;

import java.util.Timer;

public class InterstitialActivity extends Activity {

    public static final String PLACEMENT_ID = InterstitialActivity.class.getCanonicalName() + ".PLACEMENT_ID";

    private ImageView closeButton;
    private TextView autoCloseCounter;

    private UpdateInterstitialAutoCloseMessageTimerTask timerTask;
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be removed before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_interstitial);

        String placementId = getIntent().getStringExtra(PLACEMENT_ID);
        final Interstitial interstitial = Publisher.getLoadedInterstitial(placementId);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        autoCloseCounter = findViewById(R.id.autoCloseCounter);
        // The close button and the counter are mutually exclusive, so with auto-close the user
        // waits for the countdown or taps the image.
        closeButton.setVisibility(interstitial.isAutoClose() ? View.GONE : View.VISIBLE);
        autoCloseCounter.setVisibility(interstitial.isAutoClose() ? View.VISIBLE : View.GONE);

        if (interstitial.isAutoClose()) {
            // The counter starts at the full duration before the first tick. For example, 5
            // seconds shows the string formatted with "5".
            autoCloseCounter.setText(getString(R.string.publisher_interstitial_auto_close_counter, Integer.toString(interstitial.getAutoCloseInSeconds())));
            timer = new Timer();
            timerTask = new UpdateInterstitialAutoCloseMessageTimerTask(this, interstitial.getAutoCloseInSeconds());
            // With no initial delay and a 1000 ms period, the task runs at once and then once per
            // second on the Timer's own background thread.
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        }

        ImageView interstitialImage = findViewById(R.id.interstitialImage);
        interstitialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(interstitial.getInterstitialClickDestinationUrl()));
                startActivity(intent);

                if (interstitial.isAutoClose())
                    timerTask.cancel();

                finish();
            }
        });

        Picasso.with(this).load(interstitial.getInterstitialImageUrl()).into((ImageView)findViewById(R.id.interstitialImage));
    }

    public void updateAutoCloseMessage(int remainingSeconds) {
        // At zero the task is cancelled so no further ticks arrive, and then the screen closes.
        if (remainingSeconds == 0) {
            timerTask.cancel();
            finish();
        } else {
            // Views may only be changed on the main thread, so the count travels in arg1 to the
            // handler. For example, 3 redraws the counter with "3".
            Message msg = new Message();
            msg.arg1 = remainingSeconds;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown's thread with the screen.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Override behaviour for users to not be able to go back from interstitial activity.
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread, so handleMessage may update the counter view.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            autoCloseCounter.setText(getString(R.string.publisher_interstitial_auto_close_counter, Integer.toString(msg.arg1)));
        }

    };
}
