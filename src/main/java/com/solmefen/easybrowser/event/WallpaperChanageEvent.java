package com.solmefen.easybrowser.event;

/**
 * The home wallpaper changed; an empty path means no wallpaper.
 */
public class WallpaperChanageEvent extends BusBaseEvent {
    private String path;
    private long time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
