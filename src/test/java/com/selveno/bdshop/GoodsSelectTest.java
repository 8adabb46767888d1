/*
 * Checks the goods pickers for shop1. Both pickers are opened with an intent holding shop1 and an
 * empty shopDomain, and each test waits for the first ten goods from the backend. The first test
 * clicks tab 2 twice to sort by price one way and then the other, types a keyword to narrow the
 * list, and picks row 0. The activity must then finish with RESULT_OK and the chosen Goods in the
 * "goods" extra. The live-room picker is checked the same way with a pick from row 1 of the
 * unsorted list.
 */
package com.selveno.bdshop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selveno.bdshop.activity.GoodsSelectActivity;
import com.selveno.bdshop.activity.LiveGoodsSelectActivity;
import com.selveno.bdshop.entity.Goods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking goods from the stand-in's shop1 (12 goods): the price tab orders them by price, a second
 * click on it turns the order round, the search narrows them, and a pick ends the picker with
 * RESULT_OK and the item; the live room's picker returns its pick the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSelectTest {

    /**
     * Both pickers need the same extras, so one helper builds the intent for either screen.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("shopId", "shop1").putExtra("shopDomain", "");
    }

    /**
     * The sort checks read row 0 straight from the adapter's items, so they do not depend on the
     * rows being laid out.
     */
    private static String firstName(GoodsSelectActivity activity) {
        return activity.adapter.items.get(0).getName();
    }

    @Test
    public void pickingAnItemReturnsIt() throws Exception {
        TestBackend.start();
        GoodsSelectActivity activity = Robolectric.buildActivity(GoodsSelectActivity.class, intent(GoodsSelectActivity.class)).setup().get();
        // Ten of the shop's twelve goods arrive on the first page.
        TestBackend.await(() -> activity.adapter.getItemCount() == 10);

        // Each click goes to the tab's custom view. The new order arrives from the backend, so the
        // test waits for a known first name rather than asserting at once; a different first name
        // after the second click shows the order was reversed.
        activity.tabLayout.getTabAt(2).getCustomView().performClick();
        TestBackend.await(() -> "玉米".equals(firstName(activity)));
        activity.tabLayout.getTabAt(2).getCustomView().performClick();
        TestBackend.await(() -> "黄花鱼".equals(firstName(activity)));

        activity.searchEdit.setText("海");
        // The keyword matches two goods; the one in row 0 is then picked with its select button.
        TestBackend.await(() -> activity.adapter.getItemCount() == 2);
        TextView title = activity.listView.getChildAt(0).findViewById(R.id.title);
        assertEquals("海蛎子", title.getText().toString());
        activity.listView.getChildAt(0).findViewById(R.id.goods_select).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Goods goods = (Goods) shadowOf(activity).getResultIntent().getSerializableExtra("goods");
        // The result carries the picked item itself, checked by its id.
        assertEquals("g2", goods.getId());
    }

    @Test
    public void theLivePickerReturnsItsPick() throws Exception {
        TestBackend.start();
        LiveGoodsSelectActivity activity = Robolectric.buildActivity(LiveGoodsSelectActivity.class, intent(LiveGoodsSelectActivity.class)).setup().get();
        TestBackend.await(() -> activity.adapter.getItemCount() == 10);
        // No sort or search here: row 1 of the first page is picked, and the result must carry its
        // name.
        activity.listView.getChildAt(1).findViewById(R.id.goods_select).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Goods goods = (Goods) shadowOf(activity).getResultIntent().getSerializableExtra("goods");
        assertEquals("海蛎子", goods.getName());
    }
}
