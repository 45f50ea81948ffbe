/*
 * Carries the app wall's background colour, background drawable and download button colour, set
 * through Publisher and read by the app wall screen. The colours are ARGB ints. When both a colour
 * and a drawable are given, the colour is what shows; with neither, the layout's white background
 * stays, as AppWallActivityTest checks.
 */
package com.brarivel.publisher.dto;

import android.graphics.drawable.Drawable;

/**
 * A colour of 0 or a null drawable keeps the layout's own.
 */
public class AppWallConfiguration {

    private int backgroundColor;
    private Drawable backgroundDrawable;
    private int downloadButtonColor;

    public AppWallConfiguration(int backgroundColor, Drawable backgroundDrawable, int downloadButtonColor) {
        this.backgroundColor = backgroundColor;
        this.backgroundDrawable = backgroundDrawable;
        this.downloadButtonColor = downloadButtonColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public int getDownloadButtonColor() {
        return downloadButtonColor;
    }
}
