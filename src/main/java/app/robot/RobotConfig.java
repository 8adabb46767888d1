/*
 * Holds settings for the robot screens in one lazily created instance: bot id, display name, two
 * title/text prompt pairs, head animation entries and a default region code. Constructing it adds
 * a default head and registers a PlaybackEventHub listener that maps play, pause and stop events
 * to three activity launches. bindUser deletes the stored messages of the current user. The fields
 * are public, so they can change without going through the setters.
 */
package app.robot;

import android.content.Context;
import android.text.TextUtils;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.activity.BusinessRobotActivity;
import com.selveno.bdrobot.activity.PolicyRobotActivity;
import com.selveno.bdrobot.activity.RobotActivity2;
import com.selveno.bdrobot.entity.EntryHead;
import com.selveno.bdrobot.entity.RobotHead;

import java.util.ArrayList;
import java.util.List;

import app.events.PlaybackEventHub;
import app.message.MessageRepository;

public class RobotConfig {
    /**
     * An empty botId makes the pause event do nothing.
     */
    public String botId = "";

    public int namePic = R.mipmap.robot_page_name;
    public String title1 = "扩写助手";
    public String text1 = "扩写一下内容，表达尽可能丰富多样：今天...";
    public String title2 = "创意文案";
    public String text2 = "请帮我设计商业营销文案，包含标题、整体...";

    public EntryHead entryHead = new EntryHead("robot_head_data.json", 0);
    public List<RobotHead> heads = new ArrayList<>();

    public String defaultRegionCode = "210100";

    public static RobotConfig instance;

    /**
     * The first call constructs the instance, which also registers the playback listener; later
     * calls return that same object unless the public field is reassigned.
     */
    public static RobotConfig getInstance() {
        if (instance == null) {
            instance = new RobotConfig();
        }
        return instance;
    }

    public String name = "";

    public RobotConfig() {
        // This default head keeps position 0 valid for getHead; setHeads applies the same rule
        // when given an empty list.
        heads.add(new RobotHead("0", "robot_head_data.json"
                , "robot_head_data.json", "robot_head_data.json"
                , R.mipmap.robot_head_preview, 0, 0));
        // Each new RobotConfig registers its own listener, so building one outside getInstance
        // also registers with the hub.
        registerCallbacks();
    }

    public final void registerCallbacks() {
        PlaybackEventHub.getInstance().setCallback(
                new PlaybackEventHub.PlaybackListener() {
                    @Override
                    public void onPlay(Context context, int flags) {
                        // The flags from the hub go straight to the activity launcher, unchanged.
                        BusinessRobotActivity.launch(context, flags);
                    }

                    @Override
                    public void onPause(Context context, int flags) {
                        // botId is read when the event fires, so a later setBotId takes effect
                        // without registering again.
                        if (TextUtils.isEmpty(botId)) return;
                        RobotActivity2.start2(context, flags);
                    }

                    @Override
                    public void onStop(Context context, int flags) {
                        // Stop opens the policy screen, passing the flags through.
                        PolicyRobotActivity.launch(context, flags);
                    }
                }
        );
    }

    /**
     * Removes the stored messages for the user from UserSave.getUser; does nothing when that returns
     * null.
     */
    public void bindUser(Context context) {
        User user = UserSave.getUser(context);
        if (user == null) return;
        String userId = user.getId();
        // The repository gets the application context, not the context that was passed in.
        MessageRepository messageRepository=new MessageRepository(context.getApplicationContext());
        messageRepository.deleteByUserId(userId);
    }

    public String getBotId() {
        return botId;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    public int getNamePic() {
        return namePic;
    }

    public void setNamePic(int namePic) {
        this.namePic = namePic;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public EntryHead getEntryHead() {
        return entryHead;
    }

    public void setEntryHead(EntryHead entryHead) {
        this.entryHead = entryHead;
    }

    public List<RobotHead> getHeads() {
        return heads;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside heads; position 0 exists whenever
     * heads was set by the constructor or setHeads.
     */
    public RobotHead getHead(int position) {
        return heads.get(position);
    }

    public void setHeads(List<RobotHead> heads) {
        // A null list is replaced by a new one, and an empty list gets the default head added to
        // it. That includes a list the caller passed in, which is then kept by reference, so later
        // changes the caller makes show up here.
        if (heads == null) heads = new ArrayList<>();
        if (heads.isEmpty()) {
            heads.add(new RobotHead("0", "robot_head_data.json"
                    , "robot_head_data.json", "robot_head_data.json"
                    , R.mipmap.robot_head_preview, 0, 0));
        }
        this.heads = heads;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultRegionCode() {
        return defaultRegionCode;
    }

    public void setDefaultRegionCode(String regionCode) {
        // The region code is stored without any check; null or empty values are accepted as given.
        this.defaultRegionCode = regionCode;
    }
}
