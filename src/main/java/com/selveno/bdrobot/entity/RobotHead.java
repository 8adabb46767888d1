/*
 * Plain holder for one selectable robot: an id, a head image, a nickname, an entry icon and three
 * integer settings. RobotFloatView.refreshFloat compares the saved selected-robot id with each id
 * from RobotConfig; on a match it takes the entry icon and type and hands them to
 * FloatView.showContent. There, type 1 loads the entry as an APNG asset and any other value loads
 * it as a Lottie asset.
 */
package com.selveno.bdrobot.entity;

public class RobotHead {
    private String id;// 数字人id
    private String head;// 数字人头像
    private String person;// 数字人昵称
    private String entry;// 悬浮入口图标
    private int preview;
    private int type;// 数字人 类型
    private int sound;
    /**
     * Leaves every string null and every int 0 until the setters run.
     */
    public RobotHead() {
    }

    /**
     * When this robot is the selected one, this value becomes the asset path shown by the floating
     * entry.
     */
    public String getEntry() {
        return entry;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getPerson() {
        return person;
    }

    public int getPreview() {
        return preview;
    }

    public int getSound() {
        return sound;
    }

    /**
     * Shared with getEntry as the showContent type; 1 selects the APNG image, any other value
     * selects the Lottie view.
     */
    public int getType() {
        return type;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parameter order is id, head, person, entry, preview, type, sound; entry comes before the two
     * ints even though it is assigned later.
     */
    public RobotHead(String id, String head, String person, String entry, int preview, int type, int sound) {
        this.id = id;
        this.head = head;
        this.person = person;
        this.preview = preview;
        this.type = type;
        this.entry = entry;
        this.sound = sound;
    }
}
