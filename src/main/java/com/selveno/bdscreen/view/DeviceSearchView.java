/*
 * Presents a full-screen, cancelable dialog that lists cast devices found by a Lelink search and
 * reports user actions to a DeviceSearchListener. The caller drives it: showSearchState sets the
 * status text during the search, and setDevices installs the results. The inner DeviceAdapter
 * reads the results from the shared devices field on every bind and count. Refresh and close
 * clicks and taps on a device row go to the listener when one is set; the dialog neither starts
 * searches nor dismisses itself.
 */
package com.selveno.bdscreen.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdscreen.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchView extends AppCompatDialog implements View.OnClickListener {

    public TextView statusText;
    public RecyclerView deviceList;
    public ImageView refreshButton, closeButton;
    public AVLoadingIndicatorView loadingView;

    public List<LelinkServiceInfo> devices = new ArrayList<>();
    public DeviceAdapter adapter;

    public DeviceSearchListener listener;

    public DeviceSearchView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Views are looked up only after setContentView, because before it findViewById would return
     * null.
     */
    public final void initView(Context context) {
        setContentView(R.layout.view_device_search);
        statusText = (TextView) findViewById(R.id.bdscreen_device_search_text);
        deviceList = (RecyclerView) findViewById(R.id.bdscreen_device_list);
        refreshButton = (ImageView) findViewById(R.id.bdscreen_device_refresh);
        closeButton = (ImageView) findViewById(R.id.bdscreen_device_close);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.bdscreen_loading);

        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        adapter = new DeviceAdapter();
        deviceList.setAdapter(adapter);
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        configureWindow();
    }

    /**
     * A null list becomes an empty one, so a null or empty result both show the no-devices
     * message. The list is stored by reference, and the loading indicator is hidden either way.
     */
    public void setDevices(List<LelinkServiceInfo> devices) {
        if(devices == null){
            devices = new ArrayList<>();
        }
        if (devices.size() == 0) {
            statusText.setText("没有找到可用设备");
        } else {
            statusText.setText("搜索完成");
        }
        this.devices = devices;
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
    }

    public void configureWindow() {
        setCancelable(true);
        Window window = getWindow();
        // The attributes are edited in place and reapplied with setAttributes so the MATCH_PARENT
        // size takes effect and the dialog fills the screen.
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.FILL);
        window.setBackgroundDrawableResource(R.drawable.trans_full_bg);
        window.setWindowAnimations(R.style.device_spread_anim_style);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);
    }


    public void setListener(DeviceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * States 2, 3, 4 and -1/-2 show a stop, timeout, no-network or authentication-failure message
     * and hide the loading indicator. Any other value shows the searching message and leaves the
     * indicator's visibility as it was. Example: state 3 shows the timeout text and hides the
     * indicator.
     */
    public void showSearchState(int state) {
        switch (state) {
            case 2:
                statusText.setText("搜索中止");
                loadingView.setVisibility(View.GONE);
                break;
            case 3:
                statusText.setText("搜索超时，请检查网络");
                loadingView.setVisibility(View.GONE);
                break;
            case 4:
                statusText.setText("无可用网络");
                loadingView.setVisibility(View.GONE);
                break;
            case -1:
            case -2:
                statusText.setText("认证失败");
                loadingView.setVisibility(View.GONE);
                break;
            default:
                statusText.setText("正在搜索可投屏设备");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity; with no listener set they are ignored.
        if (v == refreshButton) {
            if (listener != null) listener.onRefresh();
        } else if (v == closeButton) {
            if (listener != null) listener.close();
        }
    }

    public interface DeviceSearchListener {
        void onRefresh();
        void onDeviceSelected(LelinkServiceInfo service);
        void close();
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.device_name);
        }
    }

    /**
     * Non-static so it can read the dialog's devices and listener fields. Replacing devices in
     * setDevices works because getItemCount and onBindViewHolder look up the field each time.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            LelinkServiceInfo info = devices.get(position);
            holder.nameText.setText(info.getName());
            // The click listener is rebuilt on every bind to capture this row's device. It checks
            // listener at click time, so a listener set after binding still receives taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeviceSelected(info);
                    }
                }
            });
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
            return new DeviceViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }

}
