/*
 * Tests of the follow and fan lists against the backend. They cover following a recommended user
 * and finding them in both users' lists, searching one's own follows, and a search started while
 * the next page is still loading. The lists live in FFUserActivity, whose "id" extra picks the
 * user and "sel" extra the tab; index 0 of its fragments is the follows list and index 1 the fans
 * list. Contents are compared as display names, in adapter order.
 */
package com.selveno.bdprofile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.adapter.FansAdapter;
import com.selveno.bdprofile.entity.UserSimple;
import com.selveno.bdprofile.fragment.FansFragment;
import com.selveno.bdprofile.fragment.FollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.State;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each test signs in as a seeded user before opening screens, since the lists depend on who is
 * viewing.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends AccountTestBase {

    /**
     * Maps the adapter's users to names in order, so assertions check both the members and their
     * order.
     */
    private static List<String> names(FansAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (UserSimple user : adapter.users) {
            names.add(user.getName());
        }
        return names;
    }

    /**
     * tab goes into "sel"; the tests pair 0 with a FollowFragment and 1 with a FansFragment at the
     * same index of fragments.
     */
    private FFUserActivity lists(String userId, int tab) {
        Intent intent = new Intent(context, FFUserActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("sel", tab);
        return launch(intent);
    }

    @Test
    public void aFollowedRecommendedUserShowsInFollowsAndInTheirFans() throws Exception {
        signIn("1001");
        CommendUserActivity screen = launch(CommendUserActivity.class);
        await(() -> screen.adapter.getDataCount() > 0);
        assertEquals(List.of("第二个用户"), names(screen.adapter));
        // getChildAt(0) is the first laid-out row, so the list must have bound at least one row by
        // now, which the wait above ensures.
        View row = screen.userList.getChildAt(0);
        TextView followButton = row.findViewById(R.id.follow_btn);
        assertEquals("关注", followButton.getText().toString());

        followButton.performClick();
        // The row is looked up again on every poll instead of reusing followButton, since a
        // refresh of the list can rebind or replace the child view.
        await(() -> "已关注".equals(((TextView) screen.userList.getChildAt(0).findViewById(R.id.follow_btn)).getText().toString()));
        // The backend is checked too, so the label change alone does not pass the test.
        assertTrue(backend.state.profile.follows("1001", "1002"));

        FFUserActivity mine = lists("1001", 0);
        FollowFragment follows = (FollowFragment) mine.fragments.get(0);
        // adapter stays null until the fragment has created it; the wait covers both its creation
        // and the first page arriving.
        await(() -> follows.adapter != null && follows.adapter.getDataCount() > 0);
        assertEquals(List.of("第二个用户"), names(follows.adapter));

        FFUserActivity theirs = lists("1002", 1);
        FansFragment fans = (FansFragment) theirs.fragments.get(1);
        await(() -> fans.adapter != null && fans.adapter.getDataCount() > 0);
        assertEquals(List.of("测试用户"), names(fans.adapter));
    }

    @Test
    public void theSearchOfOwnFollowsFiltersByName() throws Exception {
        signIn("1002");
        FFUserActivity mine = lists("1002", 0);
        FollowFragment follows = (FollowFragment) mine.fragments.get(0);
        await(() -> follows.adapter != null && follows.adapter.getDataCount() > 0);
        assertEquals(View.VISIBLE, follows.searchInput.getVisibility());

        follows.searchInput.setText("没有这个人");
        // Sends the keyboard's search action, the event that starts a search; a name that matches
        // nobody must empty the list.
        follows.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> follows.adapter.getDataCount() == 0);
    }

    @Test
    public void aSearchWhileTheNextPageLoadsShowsOnlyItsOwnResults() throws Exception {
        signIn("1002");
        synchronized (backend.state) {
            // Adds 15 users with ids "3010" to "3024" ("30" followed by 10 to 24), each followed
            // by 1002; all 15 must show before the next page is requested.
            for (int i = 0; i < 15; i++) {
                State.User user = new State.User();
                user.id = "30" + (10 + i);
                user.name = "关注的人" + i;
                backend.state.users.add(user);
                backend.state.profile.setFollow("1002", user.id, true);
            }
        }
        FollowFragment follows = (FollowFragment) lists("1002", 0).fragments.get(0);
        await(() -> follows.adapter != null && follows.adapter.getDataCount() == 15);

        // Requests are held and then sent in order, so the page-2 reply comes after the search began.
        List<Runnable> held = new ArrayList<>();
        // Every io-scheduled task is put in held instead of running, so both the page-2 request
        // and the search stay queued in the order they were made.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            follows.onLoadMore();
            follows.searchInput.setText("没有这个人");
            follows.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            // Runs the queued tasks from a copy, because running them can queue more tasks into
            // held while it is being walked; the page-2 reply therefore lands after the search has
            // begun.
            new ArrayList<>(held).forEach(Runnable::run);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        await(() -> !follows.loading);
        // Zero rows means the late page-2 reply was not appended to the empty search result.
        assertEquals(0, follows.adapter.getDataCount());
    }
}
