/*
 * Runs on a java.util.Timer and hands the interstitial screen its remaining seconds on each run.
 */
package com.brarivel.publisher.timers;

import com.brarivel.publisher.activities.InterstitialActivity;

import java.util.TimerTask;

/**
 * Reports the full duration on the first run and one second less on each run after, so that 0,
 * which closes the interstitial, comes N seconds after it opened.
 */
public class UpdateInterstitialAutoCloseMessageTimerTask extends TimerTask {

    private InterstitialActivity interstitialActivity;
    private int remainingSeconds;

    public UpdateInterstitialAutoCloseMessageTimerTask(InterstitialActivity interstitialActivity, int seconds) {
        this.interstitialActivity = interstitialActivity;
        this.remainingSeconds = seconds;
    }

    @Override
    public void run() {
        // The post-decrement passes the current value before lowering it: with 2, the runs pass 2,
        // then 1, then 0.
        interstitialActivity.updateAutoCloseMessage(remainingSeconds--);
    }
}
