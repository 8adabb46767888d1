/*
 * Shows a focusable bottom popup holding a division picker over the regions from the given tree, a
 * label for the current region and a confirm button. The constructor picks a default id, either
 * the first province's first child or the province itself, and labels it. Each picker selection
 * replaces the id, and confirm hands the latest id to the listener before dismissing.
 */
package app.region2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveno.bdregion.R;
import com.selveno.bdviews.pickerviw.DivisionPickerView;
import com.selveno.bdviews.pickerviw.Division;

import app.region.RegionNode;
import app.region.RegionTree;

import java.util.List;

public class RegionPickerPopup extends PopupWindow {

    public RegionTree provider;

    public RegionPickerPopup.OnRegionSelectedListener listener;

    public TextView currentText;

    /**
     * Starts as the constructor's default and is overwritten by every picker selection; it is what
     * confirm reports.
     */
    public String selectedId;

    public RegionPickerPopup(Context context, int width, int height, RegionTree provider, String selectedId, OnRegionSelectedListener listener) {
        super(context);

        this.listener = listener;
        this.provider = provider;

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.view_region_picker_bottom, null);

        DivisionPickerView divisionPicker = contentView.findViewById(R.id.divisionPicker);
        currentText = contentView.findViewById(R.id.current);
        TextView confirmView = contentView.findViewById(R.id.confirm);

        // 默认选中第一个省份（有下级时取其第一个下级）
        List<RegionNode> provinces = provider.get();
        // With a null or empty list, selectedId stays null, the label stays unset and confirm
        // reports null.
        if (provinces != null && provinces.size() > 0) {
            RegionNode province = provinces.get(0);
            if (province != null) {
                // A non-null child list is expected to hold at least one entry, since get(0) is
                // read without a size check.
                if (province.getChildren() != null) {
                    this.selectedId = ((Division) province.getChildren().get(0)).getId();
                } else {
                    this.selectedId = province.getId();
                }
            }
        }

        divisionPicker.setDivisions(provinces, -1, -1, -1);

        divisionPicker.setOnDivisionSelectedListener(new DivisionPickerView.OnDivisionSelectedListener() {
            @Override
            public void onDivisionSelected(Division node) {
                RegionPickerPopup.this.selectedId = node.getId();
            }
        });

        // The label shows only this default; later picker selections change selectedId but not the
        // text.
        if (selectedId != null) {
            RegionNode node = provider.findNode(selectedId);
            if (node != null) {
                currentText.setText(node.getText());
            }
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RegionPickerPopup.this.listener != null) {
                    RegionPickerPopup.this.listener.onSelected(RegionPickerPopup.this.selectedId);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(com.selveno.bdviews.R.style.bottom_spread_anim_style);
    }

    /**
     * Updates the label only, leaving selectedId, and so the id confirm reports, unchanged; a null
     * or unknown id changes nothing.
     */
    public void setSelected(String selected) {
        if (selected != null) {
            RegionNode node = provider.findNode(selected);
            if (node != null) {
                currentText.setText(node.getText());
            }
        }
    }

    public interface OnRegionSelectedListener {

        void onSelected(String selected);
    }
}
