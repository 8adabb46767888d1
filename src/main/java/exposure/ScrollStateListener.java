package exposure;

import com.selveno.bdbase.fragment.BaseFragment;

/**
 * Told by a page whether its content is moving (scrolling) or has settled, so the host can hide or
 * show what floats above it.
 */
public interface ScrollStateListener {
    void track(boolean moving, BaseFragment fragment);
}
