package navigation;

import android.content.Context;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdlive.activity.BroadcastActivity;
import com.selveno.bdlive.activity.LiveActivity;
import com.selveno.bdlive.activity.OperationLiveActivity;
import com.selveno.bdlive.entity.HDLive;

import java.util.ArrayList;

import app.network.ApiClientConfig;
import player.PlaySettings;

/**
 * The live module's settings, set once when the app starts (init), and the ways into its screens:
 * a channel opens its program page (a radio channel its broadcast page when audioLiveType is 3),
 * a live room its room page.
 */
public class ChannelNavigator {
    public static ChannelNavigator instance;

    public Context context;
    /** Plays free streams on the time-shift player. */
    public boolean playEnabled = true;
    /** Pauses a channel when its page goes to the background, even a replay. */
    public boolean pauseInBackground = true;
    /** A live program may be sought back within its window. */
    public boolean liveSeekEnabled = true;
    /** 3 opens radio channels on the broadcast page. */
    public int audioLiveType = 3;
    public int artTitleLineNum = 2;
    /** Shows the danmaku switch in a live room. */
    public boolean enabled = true;

    public static ChannelNavigator getInstance() {
        if (instance == null) {
            instance = new ChannelNavigator();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getAuthVersion() {
        return ApiClientConfig.getInstance().getAuthVersion();
    }

    public boolean isLoggedIn() {
        return context != null && ConnectorData.isLoggedIn(context);
    }

    public boolean isPlayEnabled() {
        return playEnabled;
    }

    public boolean isPauseInBackground() {
        return pauseInBackground;
    }

    public boolean isLiveSeekEnabled() {
        return liveSeekEnabled;
    }

    public int getAudioLiveType() {
        return audioLiveType;
    }

    public int getArtTitleLineNum() {
        return artTitleLineNum;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A new player asks again before playing over a mobile network.
     */
    public void reset() {
        PlaySettings.remindMobileNetwork = true;
    }

    /**
     * Type 1 is a radio channel.
     */
    public static void openDomain(Domain domain, ArrayList<Domain> list, Context context, boolean hasProgram) {
        if (domain.getTypes() == 1 && getInstance().getAudioLiveType() == 3) {
            BroadcastActivity.start(domain, list, context, hasProgram);
        } else {
            LiveActivity.startWithDomain(domain, list, context, hasProgram);
        }
    }

    public static void openLive(Context context, HDLive live) {
        OperationLiveActivity.start(context, live);
    }
}
