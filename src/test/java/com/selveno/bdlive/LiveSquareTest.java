package com.selveno.bdlive;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selveno.bdlive.view.LiveSquareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The channel grid: a phone, which reports no fold, keeps the folded grid; six a row are for an
 * unfolded screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSquareTest {

    @Test
    public void aPhoneKeepsThreeChannelsARowAndAnUnfoldedScreenShowsSix() {
        assertEquals(3, columnsUnfolded());

        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        assertEquals(6, columnsUnfolded());
    }

    private static int columnsUnfolded() {
        LiveSquareView square = new LiveSquareView(Robolectric.buildActivity(Activity.class).setup().get());
        square.setFolded(false);
        return ((GridLayoutManager) square.grid.getLayoutManager()).getSpanCount();
    }
}
