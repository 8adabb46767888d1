package com.selveno.bdadvertise.entity;

/**
 * The floating advert over the main screen: a picture, its link, and the bottom tabs it shows on
 * ("1,2,3"; empty means all).
 */
public class FloatAdvertise {
    public Long id;
    public String pic;
    public String link;
    public String showTabs;
    /**
     * 1 an animated picture, 2 an SVGA animation, otherwise a still picture.
     */
    public Integer picType;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public Integer getPicType() {
        return picType == null ? 0 : picType;
    }

    public String getShowTabs() {
        return showTabs;
    }

    public void setShowTabs(String showTabs) {
        this.showTabs = showTabs;
    }
}
