package com.selveno.bdarticles.fragment;

import com.selveno.bdbase.fragment.PageFragment;

/**
 * A channel page that plays videos; the tab pages pause it directly when they pause.
 */
public abstract class VideoFragment extends PageFragment {
}
