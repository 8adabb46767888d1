/*
 * Checks that MainPageFragment2, swapped into MainActivity's fragment container in place of the
 * home tab, builds its five channel tabs from TestBackend. The new fragment gets tabId 1 as its
 * argument. The old home fragment is hidden and the new one added with commitNow, so the new
 * fragment's views exist before the wait begins.
 */
package com.news.yingtianxia.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * The other home page, in the main screen's place for it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragment2Test {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheHomeTabsFromTheBackend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPageFragment2 home = new MainPageFragment2();
        Bundle args = new Bundle();
        args.putInt("tabId", 1);
        home.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().hide(main.mainPageFragment)
                .add(R.id.fragment_container, home).commitNow();
        // Reassigned so anything that reads mainPageFragment afterwards reaches the new fragment.
        main.mainPageFragment = home;

        TestBackend.await(() -> home.fragments != null && !home.fragments.isEmpty());
        assertEquals(List.of("推荐", "本地", "专题", "服务", "订阅"), Arrays.asList(home.titles));
        // The first tab's view shows the first channel's name.
        TextView first = (TextView) home.tabLayout.getTabAt(0);
        assertEquals("推荐", first.getText().toString());
        // The pager has one page per channel.
        assertEquals(5, home.viewPager.getAdapter().getCount());
    }
}
