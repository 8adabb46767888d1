/*
 * A region picker node that RegionTree builds: PickerNode reads its id and name, with getText also
 * returning the name, while RegionTree fills in the parent and children links.
 */
package app.region;

import com.selveno.bdviews.pickerviw.PickerNode;

import java.util.List;

public class RegionNode implements PickerNode {
    public String id;
    public String name;
    public int level;
    public String parentId;
    public List<RegionNode> children;
    public RegionNode parent;

    @Override
    public List<PickerNode> getChildren() {
        // The raw cast passes the same list on as PickerNode without copying it; it stays null
        // until RegionTree links a child.
        return (List) children;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public RegionNode getParent() {
        return parent;
    }
}
