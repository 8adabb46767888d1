package com.selveno.bdplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.selveno.bdplayer.danmuku.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import danmaku.DanmakuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bullet comments: given ones come in from the right edge, move left every frame and are drawn
 * until they have left the view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanmakuViewTest {

    @Test
    public void theCommentsGivenScrollAcrossAndLeaveAtTheLeftEdge() {
        DanmakuView view = new DanmakuView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        assertEquals(6, view.lineCount);

        DanmakuItem hello = new DanmakuItem("你好", Color.RED, 30, 10);
        view.addItem(hello);
        view.addItem(new DanmakuItem("加油", Color.YELLOW, 30, 10));
        assertEquals(400f, hello.getX(), 0f);
        assertTrue(hello.getY() >= view.topOffset && hello.getY() < view.topOffset + 5 * view.lineHeight);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(300f, hello.getX(), 0f);

        // Drawn where it is now: red pixels of the text on the view.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertNotEquals(0, countRed(bitmap));

        // Far past the left edge both are dropped at the next draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        view.draw(new Canvas(bitmap));
        assertEquals(0, view.items.size());
    }

    private static int countRed(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 80) {
                    count++;
                }
            }
        }
        return count;
    }
}
