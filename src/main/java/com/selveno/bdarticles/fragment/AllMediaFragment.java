package com.selveno.bdarticles.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selveno.bdarticles.entity.MediaTypeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of the city media list: the media of every city, each with its open button.
 */
public class AllMediaFragment extends VerticalTabFragment {

    @Override
    public void restoreState(@Nullable Bundle bundle) {
        super.restoreState(bundle);
        if (bundle != null) {
            isArea = bundle.getBoolean("isArea", false);
            List<MediaTypeGroup> groups = bundle.getParcelableArrayList("groups");
            List<String> ids = new ArrayList<>();
            if (groups != null) {
                for (MediaTypeGroup group : groups) {
                    ids.add(group.getId());
                }
            }
            groupIds = String.join(",", ids);
        }
    }
}
