package pages;

import androidx.fragment.app.Fragment;

import com.selveno.bdbase.fragment.BaseFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The page types the app can show, each with the creator of its fragment. Modules register their
 * types when the app starts; a page of a type nobody registered is not shown. tabTypes are the
 * registered types (the pages kept in the user's channel list); LIGHT_BACK_TYPES are those whose
 * page has a light background under its tab bar.
 */
public class PageTypes {
    public static final Set<Integer> LIGHT_BACK_TYPES = new HashSet<>();
    public static PageTypes instance;

    public final Map<Integer, Creator> creators = new HashMap<>();
    public final Set<Integer> tabTypes = new HashSet<>();

    public static PageTypes getInstance() {
        if (instance == null) {
            instance = new PageTypes();
        }
        return instance;
    }

    public void register(int type, boolean lightBack, Creator creator) {
        creators.put(type, creator);
        tabTypes.add(type);
        if (lightBack) {
            LIGHT_BACK_TYPES.add(type);
        }
    }

    public Creator getCreator(Integer type) {
        return type == null ? null : creators.get(type);
    }

    public interface Creator {
        BaseFragment create();
    }

    /**
     * Makes the circle module's lists of one user's posts (type 5 articles, 6 videos); registered
     * by the circle module.
     */
    public CircleCreator circleCreator;

    public CircleCreator getCircleCreator() {
        return circleCreator;
    }

    public void setCircleCreator(CircleCreator circleCreator) {
        this.circleCreator = circleCreator;
    }

    public interface CircleCreator {
        Fragment createFragment(int type, String userId, String regionId, boolean inMain);
    }
}
