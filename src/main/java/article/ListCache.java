/*
 * Keeps one process-wide map from id to list, reached through the lazily created getInstance.
 */
package article;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按id缓存列表的单例
 */
public class ListCache {
    public final Map cache = new HashMap<>();
    public static ListCache instance;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static ListCache getInstance(){
        if (instance == null){
            instance = new ListCache();
        }
        return instance;
    }

    /**
     * Returns null for an id that was never stored.
     */
    public List getList(String id){
        return (List) cache.get(id);
    }

    /**
     * Putting under an existing id replaces the earlier list.
     */
    public void putList(String id, List list){
        cache.put(id, list);
    }
}
