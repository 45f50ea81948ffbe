/*
 * Holds, in static fields, the app wall look plus the app walls and interstitials an app has
 * loaded, each stored under its placement id. The library's screens are created from an intent
 * that carries only that id, and they read these entries when they open. Callers must set an entry
 * before the screen for its id opens. A set with an existing id replaces the old entry, and a get
 * for an unknown id returns null.
 */
package com.brarivel.publisher;

import com.brarivel.publisher.dto.AppWall;
import com.brarivel.publisher.dto.AppWallConfiguration;
import com.brarivel.publisher.dto.Interstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * What the including app hands the library, static so that the screens find it when they open.
 */
public class Publisher {

    private static AppWallConfiguration appWallConfiguration;
    private static final Map<String, AppWall> loadedAppWalls = new HashMap<>();
    private static final Map<String, Interstitial> loadedInterstitials = new HashMap<>();

    public static AppWallConfiguration getAppWallConfiguration() {
        return appWallConfiguration;
    }

    public static void setAppWallConfiguration(AppWallConfiguration appWallConfiguration) {
        Publisher.appWallConfiguration = appWallConfiguration;
    }

    public static AppWall getLoadedAppWall(String placementId) {
        return loadedAppWalls.get(placementId);
    }

    public static void setLoadedAppWall(String placementId, AppWall appWall) {
        loadedAppWalls.put(placementId, appWall);
    }

    public static Interstitial getLoadedInterstitial(String placementId) {
        return loadedInterstitials.get(placementId);
    }

    public static void setLoadedInterstitial(String placementId, Interstitial interstitial) {
        loadedInterstitials.put(placementId, interstitial);
    }
}
