package com.selveno.bdrobot.entity;

/**
 * What a speech request sends: the text and, for the voice-switching player, the speaker.
 */
public class SpeakParam {
    private String text;
    private String speaker;

    public void setText(String text) {
        this.text = text;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }
}
