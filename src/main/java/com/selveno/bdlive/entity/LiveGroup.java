package com.selveno.bdlive.entity;

/**
 * A group of channels configured on the live page: its id, name, whether its channels have
 * program lists and whether live playback may be sought.
 */
public class LiveGroup {
    private String id;
    private String name;
    private boolean hasProgram;
    private boolean liveSeekEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasProgram() {
        return hasProgram;
    }

    public void setHasProgram(boolean hasProgram) {
        this.hasProgram = hasProgram;
    }

    public boolean isLiveSeekEnable() {
        return liveSeekEnable;
    }

    public void setLiveSeekEnable(boolean liveSeekEnable) {
        this.liveSeekEnable = liveSeekEnable;
    }
}
