/*
 * Keeps one shared LocationProvider that the app registers with setCallback; getCallback returns
 * null until then. The provider resolves an address, searches points of interest, and gives the
 * current location or one at a given point, with longitude before latitude. Address lookups and
 * POI searches report through LocationListener and PoiListener, with separate error calls. The two
 * location getters return a CustomLocation directly.
 */
package app.events;

import android.content.Context;

import com.selveno.bdbase.entity.CustomLocation;
import com.selveno.bdbase.entity.CustomPoiItem;
import com.selveno.bdbase.entity.PoiSearchParam;

import java.util.List;

public class LocationHost {
    public static LocationHost instance;
    public static LocationHost getInstance() {
        if (instance == null) {
            instance = new LocationHost();
        }
        return instance;
    }

    public LocationProvider callback;
    public LocationProvider getCallback() {
        return callback;
    }

    public void setCallback(LocationProvider callback) {
        this.callback = callback;
    }

    public interface LocationProvider {

        void locateAddress(Context context, String address,LocationListener locationListener);
        void searchPoi(Context context, PoiListener poiListener, PoiSearchParam param);
        CustomLocation getLocation(Context context);
        CustomLocation getLocationAt(Context context, double lon, double lat);
    }

    public interface PoiListener{
        void onPoiItem(CustomPoiItem item, int index);
        void onPoiList(List<CustomPoiItem> poiItems, int index);
        void error();
    }

    public interface LocationListener{

        void success(CustomLocation customLocation);
        void error();
    }
}
