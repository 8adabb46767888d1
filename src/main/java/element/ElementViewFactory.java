/*
 * Maps element type numbers to creators in a static registry shared by every factory. It builds
 * each element's view through its creator and keeps the views that implement ElementView.
 * ElementListener walks that kept list at the moment it is called, so views made after the
 * listener was handed out still get the lifecycle calls. release empties the list.
 */
package element;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.view.DividerLineView;
import com.selveno.bdbase.view.ElementCommonTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the views of a page's elements. Modules register a creator for each element type they
 * show; an element of another type gets no view. An element with a title gets a title bar above
 * it and a divider below. The listener passes the page's lifecycle and events on to every
 * element view made here.
 */
public class ElementViewFactory {
    public static final Map<Integer, Creator> creators = new HashMap<>();

    public final List<ElementView> views = new ArrayList<>();
    public final ElementListener listener = new ElementListener();

    /**
     * A second registration for the same type replaces the first one, for every factory.
     */
    public static void register(int type, Creator creator) {
        creators.put(type, creator);
    }

    public static View createHeaderView(Element element, Activity activity) {
        // Header and footer use the same creator lookup as createElementView, so they only wrap
        // elements that get a view. HashMap.get(null) returns null, so an element with a null type
        // also gets no header.
        if (TextUtils.isEmpty(element.getTitle()) || creators.get(element.getType()) == null) {
            return null;
        }
        ElementCommonTitle title = new ElementCommonTitle(activity);
        title.setTitle(element.getTitle());
        title.setMoreVisible(false);
        return title;
    }

    public static View createFooterView(Element element, Activity activity) {
        if (TextUtils.isEmpty(element.getTitle()) || creators.get(element.getType()) == null) {
            return null;
        }
        return new DividerLineView(activity);
    }

    public View createElementView(Element element, Activity activity, ViewGroup parent) {
        Creator creator = element.getType() == null ? null : creators.get(element.getType());
        // An element with no type, or with a type no module registered, gets null and is not
        // tracked.
        if (creator == null) {
            return null;
        }
        View view = creator.create(element, activity, parent);
        // Only views that implement ElementView are kept. Other views are still returned but get
        // no resume, pause, destroy or events.
        if (view instanceof ElementView) {
            views.add((ElementView) view);
        }
        return view;
    }

    public ElementListener getListener() {
        return listener;
    }

    public void release() {
        // Clearing the list does not call destroy on the views, so call the listener's destroy
        // first if they need it.
        views.clear();
    }

    public interface Creator {
        View create(Element element, Activity activity, ViewGroup parent);
    }

    public class ElementListener {
        public void resume() {
            for (ElementView view : views) {
                view.resume();
            }
        }

        public void pause() {
            for (ElementView view : views) {
                view.pause();
            }
        }

        public void destroy() {
            for (ElementView view : views) {
                view.destroy();
            }
        }

        public void onEvent(Object event) {
            for (ElementView view : views) {
                view.onEvent(event);
            }
        }

        public void onScreenSizeChanged(Point size) {
            for (ElementView view : views) {
                view.onScreenSizeChanged(size);
            }
        }

        public void onScrolled() {
            for (ElementView view : views) {
                view.onScrolled();
            }
        }
    }
}
