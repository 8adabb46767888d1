/*
 * Builds a RegionTree from flat items linked by parent code and drives a RegionPickerPopup by
 * clicking views found by their text. The tests check the code passed to the confirm callback
 * after a province, city and district are picked, the code chosen when confirming with no pick,
 * and the links the tree makes between nodes.
 */
package app.region2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selveno.bdregion.R;
import com.selveno.bdregion.entity.RegionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.region.RegionNode;
import app.region.RegionTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegionPickerPopupTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Top-level items have an empty or a null parent code, and 510700 has no districts.
     */
    private final List<RegionItem> items = Arrays.asList(
            new RegionItem("510000", "四川省", ""),
            new RegionItem("510100", "成都市", "510000"),
            new RegionItem("510104", "锦江区", "510100"),
            new RegionItem("510107", "武侯区", "510100"),
            new RegionItem("510700", "绵阳市", "510000"),
            new RegionItem("440000", "广东省", null),
            new RegionItem("440100", "广州市", "440000"));

    @Test
    public void pickingProvinceCityAndDistrictReturnsTheDistrict() {
        RegionTree tree = new RegionTree(items);
        List<String> chosen = new ArrayList<>();
        // The popup opens on 510107, whose name is shown as the current region; chosen::add
        // collects each confirmed code.
        RegionPickerPopup popup = new RegionPickerPopup(context, 600, 800, tree, "510107", chosen::add);
        View root = popup.getContentView();
        assertEquals("武侯区", ((TextView) root.findViewById(R.id.current)).getText().toString());

        // Switching to another province and back before picking; a later click fails if the label
        // it looks for is not shown.
        click(root, "广东省");
        click(root, "四川省");
        click(root, "成都市");
        click(root, "锦江区");
        root.findViewById(R.id.confirm).performClick();

        // Confirm passes only the district's code, once; the parent names are then read back
        // through the tree.
        assertEquals(List.of("510104"), chosen);
        RegionNode district = tree.findNode(chosen.get(0));
        assertEquals("成都市", district.getParent().getName());
        assertEquals("四川省", district.getParent().getParent().getName());
    }

    @Test
    public void confirmWithoutPickingReturnsTheFirstProvincesFirstChild() {
        RegionTree tree = new RegionTree(items);
        List<String> chosen = new ArrayList<>();
        RegionPickerPopup popup = new RegionPickerPopup(context, 600, 800, tree, null, chosen::add);

        popup.getContentView().findViewById(R.id.confirm).performClick();

        // tree.get() gives the top level, and the expected code is taken from the tree itself
        // rather than written out.
        RegionNode first = tree.get().get(0);
        assertEquals(List.of(first.children.get(0).id), chosen);
    }

    @Test
    public void treeLinksChildrenToParentsWhateverTheOrderAndKeepsLeavesWithoutChildren() {
        List<RegionItem> reversed = new ArrayList<>(items);
        java.util.Collections.reverse(reversed);
        // Reversed, so children come before their parents in the input.
        RegionTree tree = new RegionTree(reversed);

        assertEquals(2, tree.get().size());
        assertEquals(2, tree.findNode("510100").children.size());
        // A leaf keeps a null children list, not an empty one.
        assertNull(tree.findNode("510104").children);
        assertNull(tree.findNode("440000").getParent());
    }

    /**
     * A missing label fails with an error naming the text, instead of a null dereference.
     */
    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches
     * exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
