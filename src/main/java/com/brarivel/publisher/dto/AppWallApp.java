/*
 * Carries what one app wall row shows and opens: name, developer, icon URL, star rating, optional
 * review count and the URL a tap opens.
 */
package com.brarivel.publisher.dto;

public class AppWallApp {

    private String appName;
    private String appDeveloper;
    private String appIconUrl;
    /**
     * Passed unchanged to the row's rating bar, so 4.5 gives four and a half stars, as
     * AppWallActivityTest checks.
     */
    private double appRating;
    // Null when unknown.
    private Integer reviewsCount;
    /**
     * Opened with ACTION_VIEW when either the row or its download icon is tapped.
     */
    private String downloadUrl;

    public AppWallApp(String appName, String appDeveloper, String appIconUrl, double appRating, Integer reviewsCount, String downloadUrl) {
        this.appName = appName;
        this.appDeveloper = appDeveloper;
        this.appIconUrl = appIconUrl;
        this.appRating = appRating;
        this.reviewsCount = reviewsCount;
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public double getAppRating() {
        return appRating;
    }

    public Integer getReviewsCount() {
        return reviewsCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
