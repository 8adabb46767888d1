/*
 * Opens the product dialog from a started activity, then follows the adapter's item count and the
 * list's load state through two asynchronous page loads.
 */
package app.productlist;

import android.app.Dialog;

import com.selveno.bdelements.activity.FontSettingActivity;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.ProductListAdapter;
import com.selveno.bdlive.entity.ProductListItem;
import com.selveno.bdviews.list.LoadingRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * A live room's product sheet: the first page of its products, the next page on reaching the end,
 * and no more after the short last page (the seed's room1 has 25 products).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListDialogTest {

    @Test
    public void loadsTheNextPageAtTheEnd() throws Exception {
        TestBackend.start();
        FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        ProductListDialog.getInstance().showProductDialog(activity, activity, "room1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        LoadingRecyclerView list = dialog.findViewById(R.id.rv_product);
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        // Loading is asynchronous, so the test polls; a full first page holds 20 items.
        TestBackend.await(() -> adapter.getDataCount() == 20);
        // A full page leaves the list ready to load more.
        assertEquals(LoadingRecyclerView.STATE_LOAD_MORE, list.loadState);

        list.loadMore();
        TestBackend.await(() -> adapter.getDataCount() == 25);
        // Index 20 is the first item of the second page, so pages are appended rather than
        // replaced.
        assertEquals("p21", ((ProductListItem) adapter.items.get(20)).getId());
        // The second page has 5 items, fewer than 20, which ends loading.
        assertEquals(LoadingRecyclerView.STATE_NO_MORE, list.loadState);
        // The dialog is a singleton, so it is dismissed to keep it out of later tests.
        ProductListDialog.getInstance().dismissDialog();
    }
}
