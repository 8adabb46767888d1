/*
 * Turns a flat list of RegionItem records into a region hierarchy. Each item becomes a RegionNode
 * indexed by id, and items with an empty parent id become roots. A second pass then attaches each
 * node to the parent it finds in the index. The constructor builds the tree at once, and get
 * rebuilds it only when roots is null.
 */
package app.region;

import android.text.TextUtils;

import com.selveno.bdregion.entity.RegionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionTree {
    /**
     * The list is raw and must hold RegionItem elements, or the cast loop in buildTree throws
     * ClassCastException.
     */
    public List items;
    public List<RegionNode> roots;
    public Map<String, RegionNode> nodesById =new HashMap<>();

    public RegionTree(List regionTableItems) {
        items = regionTableItems;
        buildTree();
    }

    public final void buildTree() {
        roots = new ArrayList();
        // With duplicate ids, the later item replaces the earlier one in nodesById, but both may
        // still have been added to roots.
        for (RegionItem item : (List<RegionItem>) items) {
            RegionNode node = toNode(item);
            if (TextUtils.isEmpty(item.getParentId())) {
                roots.add(node);
            }
            nodesById.put(node.id, node);
        }

        // Linking after indexing lets a child come before its parent in the input. Child order
        // follows HashMap iteration, not input order. A node whose parent id is missing from the
        // index gets a null parent and is reachable only through findNode.
        for (String key : nodesById.keySet()) {
            RegionNode node = nodesById.get(key);
            if (node == null) continue;
            String parentId = node.parentId;
            if (parentId == null) continue;
            RegionNode parent = nodesById.get(parentId);
            node.parent = parent;
            if (parent == null) continue;

            if (parent.children == null) {
                parent.children = new ArrayList<>();
            }
            node.parent.children.add(node);
        }
    }

    public RegionNode findNode(String id) {
        return nodesById.get(id);
    }

    public final RegionNode toNode(RegionItem item) {
        RegionNode node = new RegionNode();
        node.id = item.getId();
        node.name = item.getRegionName();
        // Every node gets level 1, whatever its depth in the tree.
        node.level = 1;
        node.parentId = item.getParentId();
        return node;
    }

    /**
     * The constructor already sets roots, so the rebuild runs only if the public roots field was
     * set to null.
     */
    public List<RegionNode> get() {
        if (roots != null) {
            return roots;
        }
        buildTree();
        return roots;
    }
}
