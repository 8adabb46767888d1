/*
 * Checks the casting views inside a FontSettingActivity, which only gives them a running activity
 * to attach to. The first test gives DeviceSearchView a listener that records picks, shows the
 * view and hands it two devices. It then checks the status text, the second row's name, and that
 * clicking that row passes exactly that device to onDeviceSelected. The second test calls
 * PlayerHoverView.updateProgress twice with the same position and duration. The play button must
 * be selected after the first call and cleared after the repeat.
 */
package com.selveno.bdscreen;

import android.os.Looper;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.selveno.bdelements.activity.FontSettingActivity;
import com.selveno.bdscreen.view.DeviceSearchView;
import com.selveno.bdscreen.view.PlayerHoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Casting's device search: the devices found are listed by name, and a click on one hands that
 * device to the listener. (Nothing in the code sends a URL to the device it picks.) And the cast
 * controls' play state.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchViewTest {

    @Test
    public void listsTheDevicesAndHandsOnThePickedOne() {
        FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        DeviceSearchView view = new DeviceSearchView(activity);
        List<LelinkServiceInfo> picked = new ArrayList<>();
        // Only onDeviceSelected records anything; the refresh and close callbacks are left empty,
        // since the test triggers neither.
        view.setListener(new DeviceSearchView.DeviceSearchListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onDeviceSelected(LelinkServiceInfo service) {
                picked.add(service);
            }

            @Override
            public void close() {
            }
        });
        view.show();
        LelinkServiceInfo tv = new LelinkServiceInfo();
        tv.setName("客厅电视");
        LelinkServiceInfo projector = new LelinkServiceInfo();
        projector.setName("书房投影");
        view.setDevices(Arrays.asList(tv, projector));
        // Idling lets the list lay out its rows, so getChildAt finds both devices.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("搜索完成", view.statusText.getText().toString());
        // Rows follow the order of the list passed to setDevices, so row 1 is the second device.
        assertEquals("书房投影", ((TextView) view.deviceList.getChildAt(1).findViewById(R.id.device_name)).getText().toString());
        view.deviceList.getChildAt(1).performClick();
        // Comparing with a one-element list proves the click reported exactly one pick, and that
        // it was this device.
        assertEquals(Collections.singletonList(projector), picked);
    }

    @Test
    public void theCastControlsShowPlayingWhileThePositionAdvances() {
        FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        PlayerHoverView view = new PlayerHoverView(activity);
        // The first report at 1000 of 60000 ms marks the button as playing; the identical second
        // report clears it.
        view.updateProgress(1000, 60000);
        assertTrue(view.playButton.isSelected());
        view.updateProgress(1000, 60000);
        assertFalse(view.playButton.isSelected());
    }
}
