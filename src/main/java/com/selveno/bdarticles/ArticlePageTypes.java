package com.selveno.bdarticles;

import com.selveno.bdarticles.fragment.ArticleFragment;
import com.selveno.bdarticles.fragment.ArticleWithElementFragment;
import com.selveno.bdarticles.fragment.DTIYNoChanneFragment;
import com.selveno.bdarticles.fragment.MyChannelFragment;
import com.selveno.bdelements.fragment.LinkFragment;

import pages.PageTypes;

/**
 * The channel pages of the article module, by the page type the server gives them: a channel's
 * articles (configuration {"ids": channel id}), articles mixed with page elements, a page of
 * elements, a web page ({"link": url}), the channels the user subscribes to.
 */
public class ArticlePageTypes {
    public static final int ARTICLES = 1;
    public static final int ARTICLES_WITH_ELEMENTS = 4;
    public static final int ELEMENTS = 5;
    public static final int LINK = 7;
    public static final int MY_CHANNELS = 8;

    public static void register() {
        PageTypes types = PageTypes.getInstance();
        types.register(ARTICLES, false, ArticleFragment::new);
        types.register(ARTICLES_WITH_ELEMENTS, false, ArticleWithElementFragment::new);
        types.register(ELEMENTS, true, DTIYNoChanneFragment::new);
        types.register(LINK, false, LinkFragment::new);
        types.register(MY_CHANNELS, false, MyChannelFragment::new);
    }
}
