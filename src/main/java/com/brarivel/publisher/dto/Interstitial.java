/*
 * Carries one interstitial: the image to show, the URL a tap on it opens, and whether and after
 * how many seconds it closes by itself.
 */
package com.brarivel.publisher.dto;

public class Interstitial {

    private String interstitialImageUrl;
    private String interstitialClickDestinationUrl;
    /**
     * When true, the screen hides its close button and shows a countdown instead; when false, only
     * the close button ends it and Back does not.
     */
    private boolean autoClose;
    /**
     * Used when autoClose is set; with 2, the screen shows 2 then 1 and closes about two seconds
     * after opening.
     */
    private int autoCloseInSeconds;

    public Interstitial(String interstitialImageUrl, String interstitialClickDestinationUrl, boolean autoClose, int autoCloseInSeconds) {
        this.interstitialImageUrl = interstitialImageUrl;
        this.interstitialClickDestinationUrl = interstitialClickDestinationUrl;
        this.autoClose = autoClose;
        this.autoCloseInSeconds = autoCloseInSeconds;
    }

    public String getInterstitialImageUrl() {
        return interstitialImageUrl;
    }

    public String getInterstitialClickDestinationUrl() {
        return interstitialClickDestinationUrl;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public int getAutoCloseInSeconds() {
        return autoCloseInSeconds;
    }
}
