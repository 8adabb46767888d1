package com.selveno.newcircle.bean;

/**
 * Posted on the EventBus when the current user deletes one of their works, so the lists drop it.
 */
public class DeleteWork {

    private final String themeId;

    public DeleteWork(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }
}
