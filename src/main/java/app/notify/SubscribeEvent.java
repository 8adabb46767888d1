package app.notify;

/**
 * Posted when the user subscribes to a channel (operate 1) or unsubscribes (operate 0).
 */
public class SubscribeEvent {
    public final int channelId;
    public final int operate;

    public SubscribeEvent(int channelId, int operate) {
        this.channelId = channelId;
        this.operate = operate;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getOperate() {
        return operate;
    }
}
