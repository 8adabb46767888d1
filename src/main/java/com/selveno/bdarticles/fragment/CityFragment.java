package com.selveno.bdarticles.fragment;

import com.selveno.bdbase.fragment.PageFragment;

/**
 * A channel page about the user's city. When it learns the city it tells its location listener,
 * so the channel's tab can carry the city's name.
 */
public abstract class CityFragment extends PageFragment {
    public LocationListener locationListener;

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface LocationListener {
        void onLocationChanged(String city);
    }
}
