/*
 * Robolectric tests of the post detail screen, opened with a post id in the "themeId" extra. They
 * add a comment and then a reply through the input dialog, toggle a like, and tap the avatar of a
 * post id the server data does not hold. Helpers from CircleTestBase drive the UI and expose the
 * circle handler's stored themes and comments, so most tests check both what the screen shows and
 * what was stored. Each step waits with await for its effect before the next step acts on it.
 */
package com.selveno.newcircle;

import android.widget.EditText;

import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CircleHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends CircleTestBase {

    private PicAndTextDetailActivity openPost(String id) {
        return start(PicAndTextDetailActivity.class, intent(PicAndTextDetailActivity.class).putExtra("themeId", id));
    }

    /**
     * Searches the stored themes by id and throws an AssertionError carrying the id when none
     * matches, so a missing post fails the test at once instead of yielding null.
     */
    private CircleHandler.Theme theme(String id) {
        for (CircleHandler.Theme theme : circles().themes) {
            if (theme.id.equals(id)) {
                return theme;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Used for both comments and replies: it waits for the input dialog to exist, types into its
     * message field, then presses its confirm button.
     */
    private void send(String text) throws InterruptedException {
        await(() -> dialog() != null);
        ((EditText) dialog().findViewById(R.id.et_input_message)).setText(text);
        dialog().findViewById(R.id.btConfirm).performClick();
    }

    @Test
    public void aCommentAndAReplyShowUnderThePost() throws Exception {
        PicAndTextDetailActivity activity = openPost("t1");
        await(() -> shown(root(activity), "湖边日落") != null);
        click(activity, "说点什么...");
        send("真好看");
        // Waits until the store holds more than one comment, so the new comment is saved before
        // its text is looked for on screen.
        await(() -> circles().comments.size() > 1);
        await(() -> shown(root(activity), "真好看") != null);

        click(activity, "回复");
        send("谢谢");
        click(activity, "展开更多回复");
        await(() -> shown(root(activity), "谢谢") != null);
        // The comment and the reply are both stored under post t1, which gives the count of two.
        assertEquals(2, circles().comments.stream().filter(c -> c.themeId.equals("t1")).count());
    }

    @Test
    public void aReplyShowsAllItsTextAfterTheFirstColon() throws Exception {
        PicAndTextDetailActivity activity = openPost("t1");
        await(() -> shown(root(activity), "湖边日落") != null);
        click(activity, "说点什么...");
        send("真好看");
        await(() -> shown(root(activity), "真好看") != null);

        click(activity, "回复");
        // The text holds two full-width colons; the check below expects everything after the first
        // one, "时间：傍晚", to be shown, second colon included.
        send("注：时间：傍晚");
        click(activity, "展开更多回复");
        await(() -> shown(root(activity), "时间：傍晚") != null);
    }

    @Test
    public void likingCountsOnceAndAgainTakesItBack() throws Exception {
        PicAndTextDetailActivity activity = openPost("t1");
        await(() -> shown(root(activity), "湖边日落") != null);
        // Two clicks in a row leave exactly one like, as the shown count of 1 and the single
        // likedBy entry below confirm.
        activity.findViewById(R.id.ll_zan).performClick();
        activity.findViewById(R.id.ll_zan).performClick();
        await(() -> shown(root(activity), "1") != null);
        assertEquals(1, theme("t1").likedBy.size());

        // A further click takes the like back: the likedBy list empties and the count "1" leaves
        // the screen.
        activity.findViewById(R.id.ll_zan).performClick();
        await(() -> theme("t1").likedBy.isEmpty());
        await(() -> shown(root(activity), "1") == null);
    }

    @Test
    public void theAvatarOfAPostThatIsGoneOpensNothing() throws Exception {
        // "gone" matches no stored post, so the avatar click must start no other activity.
        PicAndTextDetailActivity activity = openPost("gone");
        activity.findViewById(R.id.iv_avatar).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
