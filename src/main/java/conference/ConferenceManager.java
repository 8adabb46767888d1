/*
 * Holds the conference module's channel id and logo images. On init it installs a callback on
 * ConferenceHost that turns requests to open a conference page, the conference list or a preview
 * into starts of the matching activities. Until init runs, this class has put no callback on
 * ConferenceHost. The getters return null until init or a setter fills them.
 */
package conference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.selveno.bdconference.activity.ConferenceListActivity;
import com.selveno.bdconference.activity.ConferencePageActivity;
import com.selveno.bdconference.activity.PreViewActivity;

import app.events.ConferenceHost;

public class ConferenceManager {

    /**
     * Marked volatile so that the double-checked lock in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile ConferenceManager instance;

    public String channelId;

    public Bitmap logoBitmap;

    public Icon logoIcon;

    /**
     * Replaces any callback ConferenceHost held with one that passes each argument unchanged to
     * the matching activity's static start method.
     */
    public final void bindConferenceCallback() {
        ConferenceHost.getInstance().setConferenceCallback(new ConferenceHost.ConferenceCallback() {

            @Override
            public void openConference(Context context, String id) {
                ConferencePageActivity.start(context, id);
            }

            @Override
            public void openConferenceList(Context context) {
                ConferenceListActivity.start(context);
            }

            @Override
            public void openPreview(Context context, int position, String url, int mode, int logo) {
                PreViewActivity.start(context, position, url, mode, logo);
            }

        });
    }

    /**
     * Checks once without the lock and again inside it, so at most one instance is created even
     * when threads race.
     */
    public static ConferenceManager getInstance() {
        if (instance == null) {
            synchronized (ConferenceManager.class) {
                if (instance == null) {
                    instance = new ConferenceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again installs a fresh callback and overwrites all three fields, including with
     * null values.
     */
    public void init(String channelId, Bitmap logoBitmap, Icon logoIcon) {
        bindConferenceCallback();
        this.channelId = channelId;
        this.logoIcon = logoIcon;
        this.logoBitmap = logoBitmap;
    }

    public String getChannelId() {
        return channelId;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public Icon getLogoIcon() {
        return logoIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public void setLogoIcon(Icon logoIcon) {
        this.logoIcon = logoIcon;
    }

}
