/*
 * Builds a bottom tab bar from a list of BottomTabData entries. setData stores the list and calls
 * rebuildTabs, which clears the current children and handles each entry in order. For each entry
 * it creates a tab class chosen by type and isUp, fills its image according to the IconType and,
 * where the tab has text, sets the text color according to the ColorType. Each tab is then added
 * with the entry's position. Entries with an unmatched type add no tab.
 */
package com.selveno.bdbottomtab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.selveno.bdbottomtab.entity.BottomTabData;
import com.selveno.bdbottomtab.tabs.AnimTab;
import com.selveno.bdbottomtab.tabs.AnimTabUp;
import com.selveno.bdbottomtab.tabs.ApngTab;
import com.selveno.bdbottomtab.tabs.ApngTabUp;
import com.selveno.bdbottomtab.tabs.BigImageChangeTab;
import com.selveno.bdbottomtab.tabs.BigImageChangeTabUp;
import com.selveno.bdbottomtab.tabs.BigImageTab;
import com.selveno.bdbottomtab.tabs.BigImageTabUp;
import com.selveno.bdbottomtab.tabs.NormalTab;
import com.selveno.bdbottomtab.tabs.NormalTabUp;

import tabstyle.IconType;
import tabstyle.ColorType;

import java.util.List;

/**
 * 配置生成的Bottom
 */
public class EasyBottomView extends BottomView {

    public EasyBottomView(Context context) {
        super(context);
    }

    public EasyBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public and not watched: assigning it directly changes nothing on screen until rebuildTabs or
     * setData runs.
     */
    public List<BottomTabData> tabData;

    /**
     * A null list returns before removeAllViews, so the existing tabs stay; otherwise all children
     * are cleared first, so repeated calls never stack duplicate tabs.
     */
    public final void rebuildTabs() {
        if (tabData == null) {
            return;
        }
        removeAllViews();
        for (BottomTabData tabDatum : tabData) {
            IconType imageType = tabDatum.getImageType();
            ColorType textType = tabDatum.getTextType();
            switch (tabDatum.getType()) {
                case NORMAL: {
                    NormalTab bottomTab;
                    // Each Up class is assigned to its base-class variable, so it is a subclass
                    // and the same setters below apply to both.
                    if (tabDatum.isUp()) {
                        bottomTab = new NormalTabUp(context);
                    } else {
                        bottomTab = new NormalTab(context);
                    }
                    // NET passes the network selected and unselected icons together with the local
                    // icon pair; ATTR takes only the icon and text, and any other value, null
                    // included, goes to the drawable setter.
                    if (imageType == IconType.NET) {
                        bottomTab.setViewDataNet(
                            tabDatum.getNetSelIcon(),
                            tabDatum.getNetUnSelIcon(),
                            tabDatum.getText(),
                            tabDatum.getIcon(),
                            tabDatum.getUnIcon()
                        );
                    } else if (imageType == IconType.ATTR) {
                        bottomTab.setViewData(tabDatum.getIcon(), tabDatum.getText());
                    } else {
                        bottomTab.setViewDataDrawable(tabDatum.getIcon(), tabDatum.getText());
                    }
                    // TEXT gives separate selected and unselected colors; SELECTOR resolves
                    // getTextColor as a color state list resource and RES as a single color
                    // resource, both against the current theme; any other value, null included, is
                    // used as a raw color int.
                    if (textType == ColorType.TEXT) {
                        bottomTab.setTextColors(tabDatum.getSelTextColor(), tabDatum.getUnTextColor());
                    } else if (textType == ColorType.SELECTOR) {
                        bottomTab.setTextColor(ResourcesCompat.getColorStateList(getResources(), tabDatum.getTextColor(), getContext().getTheme()));
                    } else if (textType == ColorType.RES) {
                        bottomTab.setTextColor(ResourcesCompat.getColor(getResources(), tabDatum.getTextColor(), getContext().getTheme()));
                    } else {
                        bottomTab.setTextColor(tabDatum.getTextColor());
                    }
                    addTab(bottomTab, tabDatum.getPosition());
                    break;
                }
                // Big image tabs take no text, so this case has no text color step.
                case BIG: {
                    BigImageTab bottomTab;
                    if (tabDatum.isUp()) {
                        bottomTab = new BigImageTabUp(context);
                    } else {
                        bottomTab = new BigImageTab(context);
                    }
                    if (imageType == IconType.NET) {
                        bottomTab.setViewDataNet(
                            tabDatum.getNetSelIcon(),
                            tabDatum.getNetUnSelIcon(),
                            tabDatum.getIcon(),
                            tabDatum.getUnIcon()
                        );
                    } else if (imageType == IconType.ATTR) {
                        bottomTab.setViewData(tabDatum.getIcon());
                    } else {
                        bottomTab.setViewDataDrawable(tabDatum.getIcon());
                    }
                    addTab(bottomTab, tabDatum.getPosition());
                    break;
                }
                case CHANGE: {
                    BigImageChangeTab bottomTab;
                    if (tabDatum.isUp()) {
                        bottomTab = new BigImageChangeTabUp(context);
                    } else {
                        bottomTab = new BigImageChangeTab(context);
                    }
                    if (imageType == IconType.NET) {
                        bottomTab.setViewDataNet(tabDatum.getNetSelIcon(), tabDatum.getNetUnSelIcon(), tabDatum.getText(), tabDatum.getIcon(), tabDatum.getUnIcon());
                    } else if (imageType == IconType.ATTR) {
                        bottomTab.setViewData(tabDatum.getIcon(), tabDatum.getText());
                    } else {
                        bottomTab.setViewDataDrawable(tabDatum.getIcon(), tabDatum.getText());
                    }
                    // Unlike NORMAL, the TEXT case here applies only the unselected color, through
                    // the single-color setter.
                    if (textType == ColorType.TEXT) {
                        bottomTab.setTextColor(tabDatum.getUnTextColor());
                    } else if (textType == ColorType.SELECTOR) {
                        bottomTab.setTextColor(ResourcesCompat.getColorStateList(getResources(), tabDatum.getTextColor(), getContext().getTheme()));
                    } else if (textType == ColorType.RES) {
                        bottomTab.setTextColor(ResourcesCompat.getColor(getResources(), tabDatum.getTextColor(), getContext().getTheme()));
                    } else {
                        bottomTab.setTextColor(tabDatum.getTextColor());
                    }
                    addTab(bottomTab, tabDatum.getPosition());
                    break;
                }
                // Animation tabs take the animation path plus the entry's frame and delay values,
                // and have no text or color settings.
                case ANIM: {
                    AnimTab bottomTab;
                    if (tabDatum.isUp()) {
                        bottomTab = new AnimTabUp(context);
                    } else {
                        bottomTab = new AnimTab(context);
                    }
                    String resPath = tabDatum.getAnim();
                    bottomTab.setAnimData(resPath, tabDatum.getAnimFrame(), tabDatum.getAnimDelay());
                    addTab(bottomTab, tabDatum.getPosition());
                    break;
                }
                case APNG: {
                    ApngTab bottomTab;
                    if (tabDatum.isUp()) {
                        bottomTab = new ApngTabUp(context);
                    } else {
                        bottomTab = new ApngTab(context);
                    }
                    // Only the animation path is used for APNG tabs.
                    bottomTab.setViewData(tabDatum.getAnim());
                    addTab(bottomTab, tabDatum.getPosition());
                    break;
                }
                // Any other type is skipped without adding a view.
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the list and rebuilds at once; passing null leaves the current tabs in place.
     */
    public void setData(List<BottomTabData> tabData) {
        this.tabData = tabData;
        rebuildTabs();
    }
}
