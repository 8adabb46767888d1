// Stand-in for androidx.fragment.app.FragmentTransaction: hands every call on to the framework's
// android.app.FragmentTransaction it wraps.
package androidx.fragment.app;

import android.app.Fragment;
import android.view.View;

public class FragmentTransaction extends android.app.FragmentTransaction {
    private final android.app.FragmentTransaction framework;

    public FragmentTransaction(android.app.FragmentTransaction framework) {
        this.framework = framework;
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        framework.add(fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        framework.add(containerViewId, fragment);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        framework.add(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        framework.replace(containerViewId, fragment);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        framework.replace(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        framework.remove(fragment);
        return this;
    }

    @Override
    public FragmentTransaction hide(Fragment fragment) {
        framework.hide(fragment);
        return this;
    }

    @Override
    public FragmentTransaction show(Fragment fragment) {
        framework.show(fragment);
        return this;
    }

    @Override
    public FragmentTransaction detach(Fragment fragment) {
        framework.detach(fragment);
        return this;
    }

    @Override
    public FragmentTransaction attach(Fragment fragment) {
        framework.attach(fragment);
        return this;
    }

    @Override
    public FragmentTransaction setPrimaryNavigationFragment(Fragment fragment) {
        framework.setPrimaryNavigationFragment(fragment);
        return this;
    }

    @Override
    public boolean isEmpty() {
        return framework.isEmpty();
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        framework.setCustomAnimations(enter, exit);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        framework.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    @Override
    public FragmentTransaction setTransition(int transit) {
        framework.setTransition(transit);
        return this;
    }

    @Override
    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        framework.addSharedElement(sharedElement, name);
        return this;
    }

    @Override
    public FragmentTransaction setTransitionStyle(int styleRes) {
        framework.setTransitionStyle(styleRes);
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String name) {
        framework.addToBackStack(name);
        return this;
    }

    @Override
    public boolean isAddToBackStackAllowed() {
        return framework.isAddToBackStackAllowed();
    }

    @Override
    public FragmentTransaction disallowAddToBackStack() {
        framework.disallowAddToBackStack();
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(int res) {
        framework.setBreadCrumbTitle(res);
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(CharSequence text) {
        framework.setBreadCrumbTitle(text);
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(int res) {
        framework.setBreadCrumbShortTitle(res);
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(CharSequence text) {
        framework.setBreadCrumbShortTitle(text);
        return this;
    }

    @Override
    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        framework.setReorderingAllowed(reorderingAllowed);
        return this;
    }

    @Override
    public FragmentTransaction runOnCommit(Runnable runnable) {
        framework.runOnCommit(runnable);
        return this;
    }

    @Override
    public int commit() {
        return framework.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return framework.commitAllowingStateLoss();
    }

    @Override
    public void commitNow() {
        framework.commitNow();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        framework.commitNowAllowingStateLoss();
    }
}
