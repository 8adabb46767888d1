/*
 * Lets the user pick one of four article text sizes in a radio group and saves each pick at once
 * under textStyle/type. initView must run before initData, because initData uses the bound group.
 * initData checks the saved size's button before it attaches the change listener, so setting up
 * the screen never writes the preference back. Each later change looks up the checked button's
 * index in BUTTONS and stores the style name at the same index in STYLES.
 */
package com.selveno.bdelements.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.PreferenceStore;
import com.news.yingtianxia.R;

import java.util.Collections;

/**
 * The article text size: small, normal, big or super, kept under textStyle/type, which the
 * article screen reads as its zoom.
 */
public class FontSettingActivity extends BaseActivity {
    /**
     * STYLES and BUTTONS are parallel arrays: entry i of one belongs with entry i of the other, so
     * they must change together and keep the same length.
     */
    public static final String[] STYLES = {"small", "normal", "big", "super"};
    public static final int[] BUTTONS = {R.id.font_small, R.id.font_normal, R.id.font_big, R.id.font_super};

    public ImageView backButton;
    public RadioGroup sizeGroup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FontSettingActivity.class));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_font_setting);
        backButton = findViewById(R.id.back_btn);
        sizeGroup = findViewById(R.id.size_set_container);
    }

    @Override
    public void initData() {
        String style = PreferenceStore.getString(this, "textStyle", "type");
        // With no stored value the index is 1 ("normal"). An unknown value makes indexOf return
        // -1, which Math.max turns into 0 ("small"). For example, "big" gives index 2 and checks
        // R.id.font_big.
        int index = style == null ? 1 : Math.max(0, java.util.Arrays.asList(STYLES).indexOf(style));
        sizeGroup.check(BUTTONS[index]);
        sizeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    PreferenceStore.putAll(this, "textStyle", Collections.singletonMap("type", STYLES[i]));
                }
            }
        });
        backButton.setOnClickListener((View v) -> finish());
    }
}
