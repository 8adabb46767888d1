/*
 * Drives ArticleActivity and the screens reached from it under Robolectric, and checks each user
 * action both on screen and in the backend state. The actions covered are collect and like counts,
 * comments and replies in backend.state.article, and the user's collections and history. Tests
 * sign a user in where the action needs one; collectingNeedsASignedInUser leaves that out to see
 * the refusal. Results arrive asynchronously, so assertions follow await. The comment and send
 * helpers tap the opener and idle the main looper so the input dialog shows; they then type the
 * text and confirm.
 */
package com.selveno.bdarticles;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selveno.bdarticles.activity.ArticleActivity;
import com.selveno.bdarticles.activity.ArticleRemarkListActivity;
import com.selveno.bdarticles.activity.UsreActiveActivity;
import com.selveno.bdarticles.fragment.MyCollectionFragment;
import com.selveno.bdarticles.fragment.MyHistoryFragment;
import com.selveno.bdarticles.view.CommentView;
import com.selveno.bdarticles.view.RightView;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdviews.dialog.InputTextMsgDialog;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.article.CollectPresenter;
import app.events.Router;
import server.ArticleHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article screen and what hangs off it, against the backend stand-in: reading an article,
 * collecting it, its comments and replies, and the user's collections and history.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest extends ArticleTestBase {

    @Test
    public void anArticleFromAListShowsItsTitleAndBody() throws Exception {
        // Router starts ArticleActivity; Robolectric only records the intent, so launch builds the
        // screen from it.
        Router.openArticleDetail(context, article("1001"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        ArticleActivity screen = launch(intent);
        await(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);

        // The web view's url is fetched directly, and the page it serves must hold the title and
        // the body.
        String page = fetch(shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(page.contains("城区新建三座口袋公园"));
        assertTrue(page.contains("公园内设有健身步道和儿童游乐区。"));
        assertEquals(View.VISIBLE, screen.bottomBar.getVisibility());
        assertEquals("城区新建三座口袋公园", screen.shareTitle);
    }

    @Test
    public void collectingChangesOnTheStandInAndShows() throws Exception {
        signIn("1001");
        ArticleActivity screen = open("1002");
        // The count on the backend before the tap; each later check compares against it.
        long before = count("1002", "collectNum");

        screen.collectBtn.performClick();
        await(() -> screen.collectBtn.isSelected());
        // The backend's collections are keyed by user id, then hold article ids.
        assertTrue(backend.state.article.collected.get("1001").contains("1002"));
        assertEquals(before + 1, count("1002", "collectNum"));

        // A second tap takes the collection back and restores the count.
        screen.collectBtn.performClick();
        await(() -> !screen.collectBtn.isSelected());
        assertFalse(backend.state.article.collected.get("1001").contains("1002"));
        assertEquals(before, count("1002", "collectNum"));
    }

    /** A collect tapped while the article's collect state is still loading: the read still counts. */
    @Test
    public void aCollectTappedWhileTheStateLoadsStillCountsTheRead() throws Exception {
        signIn("1001");
        Article article = article("1002");
        List<CollectPresenter.CollectAction> actions = new ArrayList<>();
        // Records each result in order; any error fails the test at once.
        CollectPresenter presenter = new CollectPresenter(context, null, new CollectPresenter.CollectListener() {
            @Override
            public void onResult(CollectPresenter.CollectAction state, String msg, int tag) {
                actions.add(state);
            }

            @Override
            public void error(int status, String msg) {
                throw new AssertionError(msg);
            }
        });
        presenter.loadState(article.getClientContentId(), article.getDivcol(), -1);
        // toggle is called right after loadState, without waiting, so it runs while the collect
        // state is still loading.
        presenter.toggle(article.getClientContentId(), article.getDivcol(), 0, -1);
        // The two calls give three results in all, and one of them must be READ.
        await(() -> actions.size() == 3);
        assertTrue(actions.contains(CollectPresenter.CollectAction.READ));
        assertTrue(backend.state.article.collected.get("1001").contains("1002"));
    }

    /** The like of the side column that short videos show for an article. */
    @Test
    public void likingChangesOnTheStandInAndShows() throws Exception {
        signIn("1001");
        ArticleActivity host = open("1001");
        long before = count("1001", "approveNum");
        // The side column is built on the article screen and filled with the article directly,
        // outside any layout.
        RightView column = new RightView(host);
        column.setData(article("1001"));

        column.approveView.performClick();
        await(() -> column.article.isApproved());
        // The shown count rises by one with the like and falls back with the unlike.
        assertEquals(String.valueOf(before + 1), column.approveView.getText().toString());
        // Likes are keyed by user id, here 1001, and hold article ids, here also 1001.
        assertTrue(backend.state.article.approved.get("1001").contains("1001"));
        assertEquals(before + 1, count("1001", "approveNum"));

        column.approveView.performClick();
        await(() -> !column.article.isApproved());
        assertEquals(String.valueOf(before), column.approveView.getText().toString());
        assertFalse(backend.state.article.approved.get("1001").contains("1001"));
    }

    @Test
    public void collectingNeedsASignedInUser() throws Exception {
        // No signIn, so the collect must be refused.
        ArticleActivity screen = open("1002");
        long before = count("1002", "collectNum");

        screen.collectBtn.performClick();
        awaitToast("请先登录");
        assertFalse(screen.collectBtn.isSelected());
        // The refusal leaves the backend count as it was.
        assertEquals(before, count("1002", "collectNum"));
    }

    @Test
    public void anArticleClosedToSharingOffersNoShare() throws Exception {
        ArticleActivity screen = open("1003");

        assertEquals(View.GONE, screen.shareBtn.getVisibility());
        // The share button is GONE, while the top share button is INVISIBLE and so keeps its space
        // in the bar.
        assertEquals(View.INVISIBLE, screen.topShareBtn.getVisibility());
        // A direct call to shareArticle is refused too, with a toast.
        screen.shareArticle();
        assertEquals("本文章不允许分享", toast());
    }

    /** The album's comments screen: a comment is posted and shows, then a reply goes under it. */
    @Test
    public void aCommentShowsInTheListAndAReplyUnderIt() throws Exception {
        signIn("1001");
        ArticleActivity album = open("1004");
        album.commentBtn.performClick();
        // The comment button starts ArticleRemarkListActivity, and next launches it from that
        // intent.
        ArticleRemarkListActivity list = (ArticleRemarkListActivity) next(album);
        CommentView comments = list.commentView;
        await(() -> !comments.loading);
        // An article with no comments shows noComment.
        assertEquals(View.VISIBLE, comments.noComment.getVisibility());

        send(comments.findViewById(R.id.remark_text), "照片拍得真好");
        await(() -> comments.adapter.getItemCount() == 1);
        View row = comments.commentList.getChildAt(0);
        assertEquals("照片拍得真好", text(row, R.id.content));
        assertEquals(View.GONE, comments.noComment.getVisibility());

        // The reply button of the comment's row opens the same input box for a reply.
        send(row.findViewById(R.id.reply), "谢谢");
        // The show-more-reply view appears only once the comment has a reply.
        await(() -> comments.commentList.getChildAt(0).findViewById(R.id.view_show_more_reply).getVisibility() == View.VISIBLE);
        View replied = comments.commentList.getChildAt(0);
        // Expanding the replies fills reply_list, whose first child is the new reply.
        replied.findViewById(R.id.view_show_more_reply).performClick();
        View reply = ((android.view.ViewGroup) replied.findViewById(R.id.reply_list)).getChildAt(0);
        assertEquals("谢谢", text(reply, R.id.content));
        assertEquals("测试用户", text(reply, R.id.reply_name));

        String root = null;
        String replyTo = null;
        // Finds the comment and the reply by their texts; the reply's replyid must be the
        // comment's id.
        for (ArticleHandler.Comment comment : backend.state.article.comments) {
            if (comment.content.equals("照片拍得真好")) {
                root = comment.id;
            } else if (comment.content.equals("谢谢")) {
                replyTo = comment.replyid;
            }
        }
        assertEquals(root, replyTo);
    }

    /** Writes the text in the screen's comment box and sends it; answers the box. */
    private static Dialog comment(ArticleActivity screen, String text) {
        screen.remarkText.performClick();
        // The click shows the input dialog through the main looper, so the looper is idled before
        // the dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(com.selveno.bdviews.R.id.et_input_message)).setText(text);
        input.findViewById(com.selveno.bdviews.R.id.confirm).performClick();
        // Returned so the caller can check whether the box is still open after sending.
        return input;
    }

    @Test
    public void aCommentOnAFeedArticleWithoutDivcolIsPosted() throws Exception {
        signIn("1001");
        // A feed article without divcol; the comment must still be stored under its id.
        ArticleActivity screen = open("c1-1");
        comment(screen, "地铁站离家很近");
        await(() -> backend.state.article.comments.stream().anyMatch(c -> c.artid.equals("c1-1") && c.content.equals("地铁站离家很近")));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        signIn("1001");
        ArticleActivity screen = open("1001");
        int comments = backend.state.article.comments.size();

        // Whitespace only counts as empty: a toast refuses it and the box stays open.
        Dialog input = comment(screen, "   ");

        assertEquals("不能发送空内容", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        // A request that never comes cannot be awaited, so the test waits a fixed 200 ms before
        // checking the count is unchanged.
        Thread.sleep(200);
        assertEquals(comments, backend.state.article.comments.size());
    }

    @Test
    public void collectionsAndHistoryListWhatWasCollectedAndRead() throws Exception {
        signIn("1001");
        ArticleActivity first = open("1002");
        first.collectBtn.performClick();
        await(() -> first.collectBtn.isSelected());
        // Opening a second article adds it to the history.
        open("1001");

        UsreActiveActivity mine = launch(new Intent(context, UsreActiveActivity.class).putExtra(UsreActiveActivity.TYPE, 0));
        MyCollectionFragment collections = (MyCollectionFragment) page(mine, 0);
        // Only 1002 was collected, so the list holds one article.
        await(() -> !collections.loading && collections.adapter.getDataCount() == 1);
        assertEquals("1002", collections.adapter.getData().get(0).getClientContentId());

        mine.viewPager.setCurrentItem(1);
        MyHistoryFragment history = (MyHistoryFragment) page(mine, 1);
        await(() -> history.adapter != null && !history.loading && history.adapter.getDataCount() == 2);
        // History lists the article read last, 1001, before 1002.
        assertEquals(ids("1001", "1002"), ids(history.adapter.getData()));

        // Taking the collection back in the article takes it off the list at the next refresh.
        first.collectBtn.performClick();
        await(() -> !first.collectBtn.isSelected());
        // Refreshes by calling onRefresh directly, so the list reloads without a gesture.
        collections.onRefresh(null);
        await(() -> !collections.loading && collections.adapter.getDataCount() == 0);
        // With nothing collected the list shows noDataView.
        assertEquals(View.VISIBLE, collections.noDataView.getVisibility());
    }

    @Test
    public void theShareRefreshItemReloadsThePage() throws Exception {
        ArticleActivity screen = open("1001");

        // The refresh item reloads the current page once and keeps the article's id in its url.
        screen.onShareItemClick(ShareItem.Refresh.getType(), false);
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains("id=1001"));
        assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
    }

    private static androidx.fragment.app.Fragment page(UsreActiveActivity screen, int index) {
        // The pager's adapter makes each page, so index 0 is collections and index 1 is history.
        return ((QuickFragmentPageAdapter<?>) screen.viewPager.getAdapter()).getItem(index);
    }

    /** Opens the comment box from the view and sends the text. */
    private static void send(View opener, String text) {
        opener.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This box is an InputTextMsgDialog from the views library.
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(com.selveno.bdviews.R.id.et_input_message)).setText(text);
        input.findViewById(com.selveno.bdviews.R.id.confirm).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> ids(String... ids) {
        return List.of(ids);
    }

    /**
     * Maps articles to their client content ids in list order, for comparison with a fixed list.
     */
    private static List<String> ids(List<Article> articles) {
        List<String> ids = new ArrayList<>();
        for (Article article : articles) {
            ids.add(article.getClientContentId());
        }
        return ids;
    }
}
