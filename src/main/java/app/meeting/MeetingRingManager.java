/*
 * Process-wide holder for meeting settings, the logo and a looping dial tone. initRingAndLogo must
 * run before playRing. It hands the RTC event hub a listener that routes ready and error events to
 * meeting screens, and stores the channel and logo. It also builds the SoundPool and loads the
 * tone that playRing and stopRing use. The remaining fields are plain settings read and written
 * through getters and setters.
 */
package app.meeting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.selveno.bdrtc.R;
import com.selveno.bdrtc.activity.MeetingCreateActivity;
import com.selveno.bdrtc.activity.OnlineMeetingActivity;

import app.events.RtcEventHub;

public class MeetingRingManager {
    /**
     * The field is volatile so that the double-checked locking in getInstance sees a fully built
     * instance.
     */
    public static volatile MeetingRingManager instance;

    public String ringChannelId;
    public Icon logoIcon;
    public Bitmap logoBitmap;
    public Drawable videoDrawable;
    public int maxSelect = 50;
    public boolean meetingCodeEnabled = false;
    public boolean inOrg = false;
    /**
     * Holds only the stream from the latest playRing, so stopRing stops just that one.
     */
    public int ringStreamId;
    public int ringSoundId;
    public SoundPool soundPool;

    public static MeetingRingManager getInstance() {
        if (instance == null) {
            synchronized (MeetingRingManager.class) {
                if (instance == null) {
                    instance = new MeetingRingManager();
                }
            }
        }
        return instance;
    }

    public final void registerRtcCallback() {
        RtcEventHub.getInstance().setRtcCallback(new RtcEventHub.RtcListener() {
            @Override
            public void onRtcReady(Context context) {
                OnlineMeetingActivity.start(context);
            }

            @Override
            public void onRtcError(Context context, int errorCode, String msg, String channelId, String uid, int channelType) {
                // Channel type 1 opens the create screen with only the message; every other type
                // also passes the channel id and uid.
                if (channelType == 1) {
                    MeetingCreateActivity.launch(context, msg);
                } else {
                    MeetingCreateActivity.launchWithDetails(context, msg, channelId, uid);
                }
            }

        });
    }

    public void initRingAndLogo(Context context, String channelId, Bitmap logoBitmap, Icon logoIcon) {
        registerRtcCallback();
        this.ringChannelId = channelId;
        this.logoIcon = logoIcon;
        this.logoBitmap = logoBitmap;
        // Allows up to 10 streams, tagged with the voice-communication signalling usage.
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                        .build())
                .build();
        // load runs asynchronously, so a playRing issued before loading finishes may play nothing.
        ringSoundId = soundPool.load(context, R.raw.dialing, 1);
    }

    public boolean isInOrg() {
        return inOrg;
    }

    public boolean isMeetingCodeEnabled() {
        return meetingCodeEnabled;
    }

    // Loops the ring until stopRing() is called
    public void playRing() {
        // Plays at full volume on both channels at rate 1. soundPool is not null-checked here, so
        // initRingAndLogo must have run first.
        ringStreamId = soundPool.play(ringSoundId, 1f, 1f, 1, -1, 1f);
    }

    public void stopRing() {
        // The null check makes stopRing before initRingAndLogo do nothing.
        if (null != soundPool) {
            soundPool.stop(ringStreamId);
        }
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public Icon getLogoIcon() {
        return logoIcon;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public String getRingChannelId() {
        return ringChannelId;
    }

    public Drawable getVideoDrawable() {
        return videoDrawable;
    }

    public void setInOrg(boolean inOrg) {
        this.inOrg = inOrg;
    }

    public void setMaxSelect(int maxSelect) {
        // No range check is applied; the default is 50.
        this.maxSelect = maxSelect;
    }

    public void setMeetingCodeEnable(boolean isEnable) {
        this.meetingCodeEnabled = isEnable;
    }

    public void setVideoDrawable(Drawable videoDrawable) {
        this.videoDrawable = videoDrawable;
    }
}
