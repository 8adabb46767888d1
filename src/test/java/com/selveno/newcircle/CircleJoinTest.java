/*
 * Exercises the tabbed circle details screen against the backend that the base signs user 1001
 * into. Each test opens a circle by id, drives it through its visible labels, then checks both the
 * screen text and the backend's circle records directly; the base puts those records back after
 * each test, so c1 and c2 always start as seeded.
 */
package com.selveno.newcircle;

import android.content.Intent;

import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.fragment.two.HottestFragment;
import com.selveno.newcircle.fragment.two.LatestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CircleHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleJoinTest extends CircleTestBase {

    /**
     * Only the id is set on the passed CircleDetailData, so everything else the screen shows must
     * come from the backend, which is why each test waits for text before acting.
     */
    private CircleDetailsActivity openCircle(String id) {
        CircleDetailData data = new CircleDetailData();
        data.setCircleId(id);
        Intent intent = intent(CircleDetailsActivity.class).putExtra("data", data);
        return start(CircleDetailsActivity.class, intent);
    }

    /**
     * Searches the backend's live circle list rather than the screen; an unknown id fails the test
     * with the id as its message instead of yielding null.
     */
    private CircleHandler.Circle circle(String id) {
        for (CircleHandler.Circle circle : circles().circles) {
            if (circle.id.equals(id)) {
                return circle;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void joiningACircleShowsItJoinedAndCountsAMember() throws Exception {
        CircleDetailsActivity activity = openCircle("c1");
        await(() -> shown(root(activity), "1人已加入•1篇内容") != null);
        // The pager's first layout selects its first page: only that tab is underlined.
        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.view_hot).getVisibility());
        click(activity, "加入");
        await(() -> shown(root(activity), "已加入") != null);
        // c1 is seeded with one member (the '1人已加入' line), so 1001 joining makes two.
        assertEquals(2, circle("c1").members.size());
        assertTrue(circle("c1").members.contains("1001"));

        // A fresh screen loads the count again from the backend, so seeing 2 proves the join was
        // stored, not only drawn.
        CircleDetailsActivity again = openCircle("c1");
        await(() -> shown(root(again), "2人已加入•1篇内容") != null);
        assertNotNull(shown(root(again), "已加入"));
    }

    @Test
    public void aRecreatedCircleRestoresItsTabsWithTheirCircle() throws Exception {
        CircleDetailsActivity first = openCircle("c1");
        click(first, "最热");
        CircleDetailsActivity activity = recreate(first);
        LatestFragment latest = fragment(activity, LatestFragment.class);
        HottestFragment hottest = fragment(activity, HottestFragment.class);
        assertFalse(activity.fragments.contains(latest) || activity.fragments.contains(hottest));
        // Both restored tabs ask for c1's topics: its one topic, t1.
        await(() -> !latest.items.isEmpty() && !hottest.items.isEmpty());
        assertEquals(1, latest.items.size());
        assertEquals("t1", latest.items.get(0).getId());
        assertEquals(1, hottest.items.size());
        assertEquals("t1", hottest.items.get(0).getId());
    }

    @Test
    public void leavingAJoinedCircleTakesTheMemberOut() throws Exception {
        CircleDetailsActivity activity = openCircle("c2");
        click(activity, "已加入");
        await(() -> shown(root(activity), "加入") != null);
        // Leaving as 1001 drops c2 to one member, so c2 was seeded with 1001 and one other.
        assertEquals(1, circle("c2").members.size());
    }
}
