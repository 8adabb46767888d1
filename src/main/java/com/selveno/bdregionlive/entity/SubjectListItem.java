package com.selveno.bdregionlive.entity;

import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.PreLiveItem;

/**
 * A card of a subject's lives: type 0 a region's live (its anchor), any other type a recorded
 * playback (its anchor log).
 */
public class SubjectListItem {
    private int type;
    private LiveItem anchor;
    private PreLiveItem anchorLog;

    public int getType() {
        return type;
    }

    public LiveItem getAnchor() {
        return anchor;
    }

    public PreLiveItem getAnchorLog() {
        return anchorLog;
    }
}
