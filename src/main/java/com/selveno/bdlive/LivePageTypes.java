package com.selveno.bdlive;

import com.selveno.bdlive.fragment.ActivityLiveFragment2;
import com.selveno.bdlive.fragment.BroadcastFragment2;
import com.selveno.bdlive.fragment.DongBeiChaoFragment;
import com.selveno.bdlive.fragment.LiveFragment;

import pages.PageTypes;

/**
 * The channel pages of the live module, by the page type the server gives them: the live page
 * (channel squares of its configured groups, {"domain": [{"id", "name", "program"}]}) and the
 * broadcast page (the channels of a group, {"groupId": id}) and the live rooms page (banners, the
 * coming lives and the past ones, {"top_banners": json, "center_banners": json}) and a themed page
 * (pictures, banners, icons, match schedules and channel tabs of articles; see DongBeiChaoFragment).
 */
public class LivePageTypes {
    public static final int LIVE = 12;
    public static final int BROADCAST = 13;
    public static final int ACTIVITY_LIVE = 14;
    public static final int THEMED = 15;

    public static void register() {
        PageTypes types = PageTypes.getInstance();
        types.register(LIVE, false, LiveFragment::new);
        types.register(BROADCAST, true, BroadcastFragment2::new);
        types.register(ACTIVITY_LIVE, false, ActivityLiveFragment2::new);
        types.register(THEMED, true, DongBeiChaoFragment::new);
    }
}
