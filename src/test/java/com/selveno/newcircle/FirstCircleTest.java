/*
 * Covers the older circle screens, each reached as the app reaches it: pages shown inside a
 * VideoHost, Router links whose recorded start intents the test launches itself, or screens
 * started directly with extras. Most tests assert twice, on what the screen shows and on the
 * backend's theme, comment or file records, so a change that only draws right or only saves right
 * still fails. The io scheduler swap in the paging test is undone in a finally block, and the base
 * signs 1001 in again before each test, so the goods test's switch to 1002 stays in that test.
 */
package com.selveno.newcircle;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selveno.bdarticles.VideoHost;
import com.selveno.bdarticles.activity.ArticleActivity;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.activity.CircleListActivity;
import com.selveno.newcircle.activity.SubmitActivity;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.bean.CircleActivity;
import com.selveno.newcircle.bean.Goods;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.fragment.CircleFragment;
import com.selveno.newcircle.fragment.HotFragment;
import com.selveno.newcircle.fragment.NewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.chooser.ActivityChooser;
import app.chooser.GoodChooser;
import app.circle.CircleSearchPresenter;
import app.events.Router;
import host.DeviceMediaStore;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.CircleHandler;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first version of circles: the theme list under the hot circles, a topic and its comments,
 * submitting a topic into a chosen circle, the circle search, and the activity and goods pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstCircleTest extends CircleTestBase {

    /**
     * Holds the circle data's monitor, the same one reseed locks, while scanning; null means no
     * theme has that content, which the submit test uses to prove nothing was sent.
     */
    private CircleHandler.Theme themeWithContent(String content) {
        synchronized (circles()) {
            for (CircleHandler.Theme theme : circles().themes) {
                if (content.equals(theme.content)) {
                    return theme;
                }
            }
        }
        return null;
    }

    /**
     * Router calls, page fragments and the pickers all need a started activity, so VideoHost
     * serves as the host screen; start records it for teardown.
     */
    private VideoHost host() {
        return start(VideoHost.class, intent(VideoHost.class));
    }

    @Test
    public void theThemeListShowsTheTopicsUnderTheHotCircles() throws Exception {
        VideoHost host = host();
        // A channel page of type 16, as the tab pages make it.
        CircleFragment fragment = (CircleFragment) host.show(pages.PageFragmentFactory.create(30, 16, "{}", 0));
        await(() -> shown(root(host), "傍晚的湖边，晚霞很美。") != null);
        assertNotNull(shown(root(host), "热门圈子"));
        assertNotNull(shown(root(host), "摄影爱好者"));
        assertNotNull(shown(root(host), "推荐巷口那家馄饨。"));
        // The header row comes first, then every theme of the stand-in.
        assertNotNull(((TopIcDetail) fragment.items.get(0)).getHotRecommendList());
        assertEquals(1 + circles().themes.size(), fragment.items.size());

        click(host, "全部圈子");
        // Under Robolectric startActivity only records the intent, so the test checks its target
        // and launches the list screen itself.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CircleListActivity.class.getName(), next.getComponent().getClassName());
        CircleListActivity list = start(CircleListActivity.class, next);
        await(() -> shown(root(list), "美食圈") != null);
        assertNotNull(shown(root(list), "摄影爱好者"));
    }

    @Test
    public void aCircleLinkOpensTheCirclePageWithItsTopics() throws Exception {
        VideoHost host = host();
        // The link only records a start of CircleDetailActivity2 on the host; c2 is the circle
        // named '美食圈' whose topic '推荐巷口那家馄饨。' is awaited below.
        app.events.Router.openCycle(host, 0, "c2", null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CircleDetailActivity2.class.getName(), next.getComponent().getClassName());
        CircleDetailActivity2 circle = start(CircleDetailActivity2.class, next);
        await(() -> shown(root(circle), "推荐巷口那家馄饨。") != null);
        assertNotNull(shown(root(circle), "美食圈"));
    }

    @Test
    public void aRecreatedCirclePageRestoresItsTabsWithTheirCircle() throws Exception {
        VideoHost host = host();
        Router.openCycle(host, 0, "c1", null);
        CircleDetailActivity2 first = start(CircleDetailActivity2.class, shadowOf(host).getNextStartedActivity());
        click(first, "最热");
        CircleDetailActivity2 circle = recreate(first);
        NewFragment newest = fragment(circle, NewFragment.class);
        HotFragment hot = fragment(circle, HotFragment.class);
        // The fragments the system restored are not the ones the new activity put in its own list,
        // so the loads awaited below show the restored instances still get c1's topics.
        assertFalse(circle.fragments.contains(newest) || circle.fragments.contains(hot));
        // Both restored tabs ask for c1's topics: its one topic, t1.
        await(() -> !newest.list.isEmpty() && !hot.items.isEmpty());
        assertEquals(1, newest.list.size());
        assertEquals("t1", newest.list.get(0).getId());
        assertEquals(1, hot.items.size());
        assertEquals("t1", ((TopIcDetail) hot.items.get(0)).getId());
    }

    @Test
    public void aRefreshWhileTheNextHotPageLoadsShowsOnlyTheFirstPage() throws Exception {
        // Twenty extra topics in c2 make its hot tab need more than one page; the lock matches the
        // one reseed takes on the same data.
        synchronized (circles()) {
            for (int i = 0; i < 20; i++) {
                CircleHandler.Theme theme = new CircleHandler.Theme();
                theme.id = "t-hot" + i;
                theme.userId = "1001";
                theme.circleId = "c2";
                theme.content = "第" + i + "条";
                circles().themes.add(theme);
            }
        }
        VideoHost host = host();
        Router.openCycle(host, 0, "c2", null);
        CircleDetailActivity2 circle = start(CircleDetailActivity2.class, shadowOf(host).getNextStartedActivity());
        click(circle, "最热");
        // Index 1 is the '最热' tab just clicked; 20 items is the first page, since c2 now holds its
        // seeded topics plus these twenty.
        HotFragment hot = (HotFragment) circle.fragments.get(1);
        await(() -> hot.items.size() == 20);

        // Requests are held and then sent in order, so the page-2 reply comes after the refresh began.
        List<Runnable> held = new ArrayList<>();
        // Schedulers.from wraps held::add as an executor, so each io task is queued in held
        // instead of running until the list is replayed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            // Queues the page-2 request, then the refresh's page-1 request; both wait in held,
            // page 2 first.
            hot.recyclerView.loadMore();
            hot.onRefresh(hot.refreshLayout);
            // Runs a copy because a task that schedules more io work would add to held while it is
            // iterated, which ArrayList.forEach rejects.
            new ArrayList<>(held).forEach(Runnable::run);
        } finally {
            // Resetting the handler to null returns Schedulers.io() to its default for later
            // tests, even when a step above throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        await(() -> !hot.isLoading);
        // Twenty is the first page alone: a page-2 reply appended after the refresh would leave
        // more than that.
        assertEquals(20, hot.items.size());
    }

    @Test
    public void aTopicShowsItsCommentsAndANewOne() throws Exception {
        VideoHost from = host();
        // The cycleart link carries topic id t2; the Router records a start of
        // TopicDetailActivity, which the test launches from that intent.
        Router.openUrl("bdy://cycleart?id=t2", from);
        TopicDetailActivity activity = start(TopicDetailActivity.class, shadowOf(from).getNextStartedActivity());
        await(() -> shown(root(activity), "看着就好吃") != null);
        // The seeded comment can be drawn before topic is set, so both are awaited before the
        // comment box is opened.
        await(() -> activity.topic != null);

        activity.findViewById(R.id.tv_write_comment).performClick();
        await(() -> dialog() != null);
        ((EditText) dialog().findViewById(R.id.et_input_message)).setText("下次一起去");
        dialog().findViewById(R.id.btConfirm).performClick();
        await(() -> shown(root(activity), "下次一起去") != null);
        // t2 is seeded with one comment, '看着就好吃', so the new one makes two in the backend.
        long onTopic = circles().comments.stream().filter(c -> c.themeId.equals("t2")).count();
        assertEquals(2, onTopic);
    }

    @Test
    public void theCommentSheetOfAListedTopicShowsItsCommentsAndANewOne() throws Exception {
        VideoHost host = host();
        host.show(pages.PageFragmentFactory.create(30, 16, "{}", 0));
        await(() -> shown(root(host), "推荐巷口那家馄饨。") != null);
        // Climbs from the topic text until an ancestor contains a comment button; that ancestor is
        // this topic's list row, so the button found belongs to it.
        View row = (View) shown(root(host), "推荐巷口那家馄饨。").getParent();
        while (row.findViewById(R.id.ll_comment) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_comment).performClick();
        await(() -> dialog() != null && shown(dialog(), "看着就好吃") != null);

        // The supplier is asked anew on every poll, since the dialog shown last changes once the
        // input box opens.
        click(CircleTestBase::dialog, "写评论...");
        await(() -> dialog() != null && dialog().findViewById(R.id.et_input_message) != null);
        ((EditText) dialog().findViewById(R.id.et_input_message)).setText("明天就去");
        dialog().findViewById(R.id.btConfirm).performClick();
        await(() -> circles().comments.stream().anyMatch(c -> "明天就去".equals(c.content)));
        // The input box may be the dialog shown last, so the loop keeps the last still-showing
        // dialog that displays the seeded comment, which is the comment sheet.
        android.app.Dialog sheet = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown(shown.getWindow().getDecorView(), "看着就好吃") != null) {
                sheet = shown;
            }
        }
        View sheetView = sheet.getWindow().getDecorView();
        // The new comment must appear in the open sheet itself, not only in the backend.
        await(() -> shown(sheetView, "明天就去") != null);
    }

    @Test
    public void aTopicSharingAnArticleOpensIt() throws Exception {
        // A topic sharing article 1001 with divcol '1'; both values are expected to reach
        // ArticleActivity as its 'id' and 'divcol' extras.
        CircleHandler.Theme shared = new CircleHandler.Theme();
        shared.id = "t-article";
        shared.userId = "1001";
        shared.circleId = "c2";
        shared.content = "推荐一篇";
        shared.articleId = "1001";
        shared.articleDivcol = "1";
        shared.articleTitle = "城区新建三座口袋公园";
        circles().themes.add(shared);
        TopicDetailActivity activity = start(TopicDetailActivity.class,
                intent(TopicDetailActivity.class).putExtra("themeId", "t-article"));
        // Waiting on the share row's visibility makes sure the topic has loaded before the row is
        // clicked.
        await(() -> activity.articleShareLayout.getVisibility() == View.VISIBLE);
        activity.articleShareLayout.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("id"));
        assertEquals("1", opened.getStringExtra("divcol"));
    }

    @Test
    public void aSubmittedTopicIsSavedInTheChosenCircle() throws Exception {
        SubmitActivity activity = start(SubmitActivity.class, intent(SubmitActivity.class));
        ((EditText) activity.findViewById(R.id.et_centent)).setText("今天的晚霞像火一样");
        activity.findViewById(R.id.ll_select_circle).performClick();
        await(() -> dialog() != null && shown(dialog(), "美食圈") != null);
        // The user is a member of the second circle, 美食圈.
        View rows = dialog().findViewById(R.id.rv_select_circle);
        ((android.view.ViewGroup) rows).getChildAt(1).findViewById(R.id.tv_select).performClick();
        // The test takes the submit view's tag turning to 'yes' as the sign that the chosen circle
        // was taken.
        await(() -> "yes".equals(activity.findViewById(R.id.tv_submit).getTag()));
        assertNotNull(shown(root(activity), "美食圈"));

        // Without the disclaimer accepted nothing is sent.
        activity.findViewById(R.id.tv_submit).performClick();
        // Idles the main looper so the toast posted by the click exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("请同意免责声明", toast.getText().toString());
        // No theme with this content is in the backend, so the refused submit sent nothing.
        assertNull(themeWithContent("今天的晚霞像火一样"));

        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.tv_submit).performClick();
        // The screen finishing marks the submit as done; the theme is then looked up in the
        // backend.
        await(activity::isFinishing);
        CircleHandler.Theme theme = themeWithContent("今天的晚霞像火一样");
        assertNotNull(theme);
        assertEquals("c2", theme.circleId);
        assertEquals("1001", theme.userId);
        // A text-only topic is stored with type 0; the video test below expects 2.
        assertEquals(0, theme.type);
    }

    @Test
    public void aRecordedVideoTopicPlaysItsUploadedFile() throws Exception {
        // A kilobyte of zero bytes is enough to upload; the provider set up next makes content
        // uris under MediaStore's authority resolve through DeviceMediaStore.
        File clip = new File(context.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[1024]);
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        SubmitActivity activity = start(SubmitActivity.class, intent(SubmitActivity.class));
        // The add tile opens a chooser dialog; '拍摄视频' there starts the camera, whose recorded
        // start is answered below.
        activity.findViewById(R.id.srl_add).performClick();
        await(() -> dialog() != null && shown(dialog(), "拍摄视频") != null);
        shown(dialog(), "拍摄视频").performClick();
        // The camera answers with the recorded video.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("type", 1).putExtra("uri", DeviceMediaStore.put(clip)));
        ((EditText) activity.findViewById(R.id.et_centent)).setText("湖边的一段视频");
        activity.findViewById(R.id.ll_select_circle).performClick();
        await(() -> dialog() != null && shown(dialog(), "美食圈") != null);
        ((ViewGroup) dialog().findViewById(R.id.rv_select_circle)).getChildAt(1).findViewById(R.id.tv_select).performClick();
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);

        CircleHandler.Theme theme = themeWithContent("湖边的一段视频");
        assertEquals(2, theme.type);
        // The upload is found by the theme's uploadId; get throws if no stored file matches,
        // failing the test.
        State.StoredFile upload = backend.state.files.stream().filter(f -> f.id.equals(theme.uploadId)).findFirst().get();
        assertEquals("clip.mp4", upload.name);
        // The upload kept the clip's file name, and the topic plays the stored file's url.
        assertEquals(upload.url, theme.video);
    }

    @Test
    public void theSearchFindsACircleByNameAndNothingForAnUnknownName() throws Exception {
        List<String> names = new ArrayList<>();
        // A one-element array lets the anonymous callback count replies; each await waits for its
        // own reply by that count.
        int[] calls = {0};
        CircleSearchPresenter presenter = new CircleSearchPresenter(context, new CircleSearchPresenter.CircleSearchCallback() {
            @Override
            public void showRecords(List records, int pages, int current) {
                names.clear();
                for (Object record : records) {
                    names.add(((CircleDetail) record).getName());
                }
                calls[0]++;
            }

            @Override
            public void error(int code, String msg) {
                // Any error reply fails the test, so an unknown name must come back as empty
                // records, not as an error.
                throw new AssertionError(msg);
            }

            @Override
            public void finish() {
            }
        });
        // '美食' is part of one circle name only, so exactly '美食圈' is expected.
        presenter.searchCircles("美食", 1, 20);
        await(() -> calls[0] == 1);
        assertEquals(List.of("美食圈"), names);

        // names is cleared at the start of each showRecords call, so an empty list here means the
        // second reply had no records.
        presenter.searchCircles("没有这个圈子", 1, 20);
        await(() -> calls[0] == 2);
        assertTrue(names.isEmpty());
    }

    @Test
    public void theActivityPickerReturnsTheChosenActivity() throws Exception {
        VideoHost host = host();
        CircleActivity[] chosen = {null};
        ActivityChooser chooser = ActivityChooser.getInstance();
        chooser.setOnItemClickListener(activity -> chosen[0] = activity);
        // The picker lists the activities of the circle it is given.
        chooser.showDialog(host, host, "c2");
        await(() -> dialog() != null && shown(dialog(), "美食节打卡") != null);
        // findViewById returns the first tv_select, the row of activity a1, '美食节打卡'.
        dialog().findViewById(R.id.tv_select).performClick();
        assertEquals("a1", chosen[0].getId());
        // dialog() is null once the latest dialog is no longer showing, so picking closes the
        // picker.
        assertNull(dialog());
    }

    @Test
    public void theGoodsPickerReturnsTheChosenGoodsOfTheMastersShop() throws Exception {
        // Replaces the base's sign-in with user 1002, new tokens and saved user, before any screen
        // reads them.
        State.Session session = backend.state.login("1002");
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        User user = new User();
        user.setId("1002");
        UserSave.saveUser(context, user);
        VideoHost host = host();
        Goods[] chosen = {null};
        GoodChooser chooser = GoodChooser.getInstance();
        chooser.setOnItemClickListener(goods -> chosen[0] = goods);
        chooser.showDialog(host, host, "");
        await(() -> dialog() != null && shown(dialog(), "招牌馄饨券") != null);
        // The first buy button in the dialog belongs to g1, '招牌馄饨券'.
        View buy = dialog().findViewById(R.id.tv_buy);
        buy.performClick();
        assertEquals("g1", chosen[0].getId());
    }
}
