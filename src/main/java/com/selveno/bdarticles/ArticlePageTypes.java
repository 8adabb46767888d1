package com.selveno.bdarticles;

import com.selveno.bdarticles.fragment.ArticleFragment;
import com.selveno.bdarticles.fragment.ArticleWithElementFragment;
import com.selveno.bdarticles.fragment.DTIYNoChanneFragment;
import com.selveno.bdarticles.fragment.FestivalFragment;
import com.selveno.bdarticles.fragment.MediaListFragment;
import com.selveno.bdarticles.fragment.MyChannelFragment;
import com.selveno.bdarticles.fragment.ShortPlayFragment;
import com.selveno.bdarticles.fragment.ShortVideoFragment;
import com.selveno.bdarticles.fragment.ShortVideoTypeFragment;
import com.selveno.bdelements.fragment.LinkFragment;

import pages.PageTypes;

/**
 * The channel pages of the article module, by the page type the server gives them: a channel's
 * articles (configuration {"ids": channel id}), articles mixed with page elements, a page of
 * elements, a festival's videos filtered by its tags and years ({"channelId", "filters", "years"}),
 * a web page ({"link": url}), the channels the user subscribes to; short videos by type
 * ({"list": [{channelId, showName}]}), one channel's short videos ({"ids": channel id}), the short
 * plays of a channel group ({"channel_group", "commend_ids"}), the media accounts of a media type
 * ({"media_group": type id, "-1" for the cities}).
 */
public class ArticlePageTypes {
    public static final int ARTICLES = 1;
    public static final int ARTICLES_WITH_ELEMENTS = 4;
    public static final int ELEMENTS = 5;
    public static final int FESTIVAL = 6;
    public static final int LINK = 7;
    public static final int MY_CHANNELS = 8;
    public static final int SHORT_VIDEO_TYPES = 2;
    public static final int SHORT_VIDEOS = 9;
    public static final int SHORT_PLAYS = 10;
    public static final int MEDIA_LIST = 11;

    public static void register() {
        PageTypes types = PageTypes.getInstance();
        types.register(ARTICLES, false, ArticleFragment::new);
        types.register(ARTICLES_WITH_ELEMENTS, false, ArticleWithElementFragment::new);
        types.register(ELEMENTS, true, DTIYNoChanneFragment::new);
        types.register(FESTIVAL, false, FestivalFragment::new);
        types.register(LINK, false, LinkFragment::new);
        types.register(MY_CHANNELS, false, MyChannelFragment::new);
        types.register(SHORT_VIDEO_TYPES, false, ShortVideoTypeFragment::new);
        types.register(SHORT_VIDEOS, false, ShortVideoFragment::new);
        types.register(SHORT_PLAYS, false, ShortPlayFragment::new);
        types.register(MEDIA_LIST, false, MediaListFragment::new);
    }
}
