/*
 * Registers one view builder with ElementViewFactory for each element type code from 11 to 18, so
 * register must run before the factory is asked for these types. Each builder gets the element,
 * the activity and the parent. It parses the element's JSON config with one shared Gson into the
 * type its view expects, then returns the filled view. The four picture-group types share
 * bindPicGroup, which lays each group out for the full screen width.
 */
package com.selveno.bdelements;

import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selveno.bdadvertise.entity.FloatAdvertise;
import com.selveno.bdbase.entity.Banner;
import com.selveno.bdelements.entity.Icon;
import com.selveno.bdelements.entity.PicGroup;
import com.selveno.bdelements.view.BannerUtil;
import com.selveno.bdelements.view.FloatView;
import com.selveno.bdelements.view.IconMenuCardView;
import com.selveno.bdelements.view.IconMenuScrollView;
import com.selveno.bdelements.view.MyDragView;
import com.selveno.bdelements.view.picgroup.PicGroup11;
import com.selveno.bdelements.view.picgroup.PicGroup12;
import com.selveno.bdelements.view.picgroup.PicGroup21;
import com.selveno.bdelements.view.picgroup.PicGroup22;
import com.selveno.bdelements.view.picgroup.PicGroupBase;

import java.util.List;

import element.ElementViewFactory;
import screen.ScreenUtils;

/**
 * The element views of the elements module, by the element type the server gives them, each
 * made from the element's configuration (JSON): a banner (a list of Banner), an icon menu card or
 * scrolling icon row (Icon), the picture groups (PicGroup) and a floating advert that can be
 * dragged about (FloatAdvertise).
 */
public class ElementTypes {
    /**
     * These codes must match the element types the server sends. Each code gets exactly one
     * builder in register.
     */
    public static final int BANNER = 11;
    public static final int ICON_MENU_CARD = 12;
    public static final int ICON_MENU_SCROLL = 13;
    public static final int PIC_GROUP_1_1 = 14;
    public static final int PIC_GROUP_1_2 = 15;
    public static final int PIC_GROUP_2_1 = 16;
    public static final int PIC_GROUP_2_2 = 17;
    public static final int FLOAT = 18;

    public static void register() {
        // This single Gson is captured by every builder, so each later parse reuses it.
        Gson gson = new Gson();
        ElementViewFactory.register(BANNER, (element, activity, parent) -> {
            BannerUtil banner = new BannerUtil(activity);
            // The TypeToken is needed because List<Banner> loses its element type at runtime. With
            // a plain List class, Gson would build generic maps instead of Banner objects.
            banner.setBanners(gson.<List<Banner>>fromJson(element.getConfig(), new TypeToken<List<Banner>>() {}.getType()));
            return banner;
        });
        ElementViewFactory.register(ICON_MENU_CARD, (element, activity, parent) -> {
            IconMenuCardView card = new IconMenuCardView(activity);
            // The card and the scrolling row parse the same Icon config. They differ only in the
            // view that shows it.
            card.setData(gson.fromJson(element.getConfig(), Icon.class));
            return card;
        });
        ElementViewFactory.register(ICON_MENU_SCROLL, (element, activity, parent) -> {
            IconMenuScrollView row = new IconMenuScrollView(activity);
            row.setData(gson.fromJson(element.getConfig(), Icon.class));
            return row;
        });
        ElementViewFactory.register(PIC_GROUP_1_1, (element, activity, parent) ->
                bindPicGroup(new PicGroup11(activity), gson.fromJson(element.getConfig(), PicGroup.class)));
        ElementViewFactory.register(PIC_GROUP_1_2, (element, activity, parent) ->
                bindPicGroup(new PicGroup12(activity), gson.fromJson(element.getConfig(), PicGroup.class)));
        ElementViewFactory.register(PIC_GROUP_2_1, (element, activity, parent) ->
                bindPicGroup(new PicGroup21(activity), gson.fromJson(element.getConfig(), PicGroup.class)));
        ElementViewFactory.register(PIC_GROUP_2_2, (element, activity, parent) ->
                bindPicGroup(new PicGroup22(activity), gson.fromJson(element.getConfig(), PicGroup.class)));
        ElementViewFactory.register(FLOAT, (element, activity, parent) -> {
            // Inflating with the parent but without attaching gives the view the parent's layout
            // params while leaving it unadded. The layout's drag view must hold a FloatView as
            // contentView, or the cast on the next line fails.
            MyDragView drag = (MyDragView) LayoutInflater.from(activity).inflate(R.layout.element_float, parent, false);
            ((FloatView) drag.contentView).setData(gson.fromJson(element.getConfig(), FloatAdvertise.class));
            return drag;
        });
    }

    /**
     * Returns the same group it was given, so each builder can create, bind and return it in one
     * expression.
     */
    public static PicGroupBase bindPicGroup(PicGroupBase group, PicGroup picGroup) {
        // Every picture group is laid out against the full screen width, whatever width its parent
        // has.
        group.bindData(picGroup, ScreenUtils.getScreenWidth(group.getContext()));
        return group;
    }
}
