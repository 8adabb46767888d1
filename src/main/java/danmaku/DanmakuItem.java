package danmaku;

/**
 * One bullet comment: its text, colour and size, how far it moves left each frame, and where it
 * is now (x from the left, y the text baseline).
 */
public class DanmakuItem {
    private final String text;
    private final int color;
    private final float textSize;
    private final float speed;
    private float x;
    private float y;

    public DanmakuItem(String text, int color, float textSize, float speed) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
        this.speed = speed;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getSpeed() {
        return speed;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
