/*
 * Holds one app wall's optional title and the list of apps the app wall screen shows, one row
 * each; a null title is resolved from a resource only when read, since that needs a Context.
 */
package com.brarivel.publisher.dto;

import android.content.Context;

import com.brarivel.publisher.R;

import java.util.List;

public class AppWall {

    private String title;
    private List<AppWallApp> apps;

    public AppWall(String title, List<AppWallApp> apps) {
        this.title = title;
        this.apps = apps;
    }

    /**
     * Falls back to the library's own title when the app wall has none.
     */
    public String getTitle(Context context) {
        return title != null ? title : context.getString(R.string.publisher_app_wall_title);
    }

    public List<AppWallApp> getApps() {
        return apps;
    }
}
