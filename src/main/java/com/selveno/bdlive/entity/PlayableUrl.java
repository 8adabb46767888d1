package com.selveno.bdlive.entity;

/**
 * What a channel plays now: the address (plain, or a JSON object with an "m3u8" address), the
 * program's name and whether it is "live" or a "replay".
 */
public class PlayableUrl {
    private String playableUrl;
    private String programName;
    private String playableType;

    public String getPlayableUrl() {
        return playableUrl;
    }

    public String getProgramName() {
        return programName;
    }

    public String getPlayableType() {
        return playableType;
    }
}
