package element;

import android.content.Intent;
import android.graphics.Point;

/**
 * A view that shows one page element. It starts screens through its listener, which hands the
 * result back under the same id; it hears the page's lifecycle and events.
 */
public interface ElementView {

    void setListener(StartListener listener);

    default void onActivityResult(int id, Intent data) {
    }

    default void resume() {
    }

    default void pause() {
    }

    default void destroy() {
    }

    default void onEvent(Object event) {
    }

    default void onScreenSizeChanged(Point size) {
    }

    default void onScrolled() {
    }

    interface StartListener {
        void start(Intent intent, int id);
    }
}
