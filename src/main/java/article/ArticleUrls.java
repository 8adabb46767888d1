/*
 * Turns the static appVariant into root-relative paths for article, share, album, subject,
 * channel, short-share, video and audio pages. Variants 1 and 2 select the newer page set, and
 * variant 2 sometimes has its own share pages. Any other value, including the default 0, falls
 * back to the older paths. The digital, album-detail, album-share and audio getters ignore the
 * variant.
 */
package article;

public abstract class ArticleUrls {

    /**
     * Not read by any method in this class.
     */
    public static boolean enabled = false;
    //页面版本：1、2使用新版页面，2另用bdrm页面
    public static int appVariant;

    /**
     * Returns the folder that holds getDetailAddress's page: appVariant 2 gives "/rmt-new/pages/",
     * and 0 gives "/NRpaisss/".
     */
    public static String getDetailFolder() {
        switch (appVariant) {
            case 1:
            case 2:
                return "/rmt-new/pages/";
            default:
                return "/NRpaisss/";
        }
    }

    public static String getDetailAddress() {
        switch (appVariant) {
            case 1:
            case 2:
                return "/rmt-new/pages/article.html";
            default:
                return "/NRpaisss/NRpl.html";
        }
    }

    /**
     * Returns the same path whatever appVariant is.
     */
    public static String getDigitalAddress() {
        return "/rmt-new/pages/article-szln.html";
    }

    /**
     * Each variant has its own share page here, so appVariant 2 gives the bdrm share page and an
     * unknown value such as 5 gives the legacy page.
     */
    public static String getShareAddress() {
        switch (appVariant) {
            case 1:
                return "/rmt-new/pages/article-share.html";
            case 2:
                return "/rmt-new/pages/article-bdrm-share.html";
            default:
                return "/NRpaisss/NRfx_pl.html";
        }
    }

    public static String getDetailArticleAlbumAddress() {
        return "/rmt-new/pages/album.html";
    }

    public static String getShareArticleAlbumAddress() {
        return "/rmt-new/pages/album-share.html";
    }

    /**
     * Variant 1 and the default return the same path, and only variant 2 switches to the appbdrm
     * app; the channel, album and short-share getters below follow this rule.
     */
    public static String getShareSubjectAddress() {

        switch (appVariant) {
            case 1:
                return "/NRpaisss/appindex/#/pages/index/subject";
            case 2:
                return "/NRpaisss/appbdrm/#/pages/index/subject";
            default:
                return "/NRpaisss/appindex/#/pages/index/subject";
        }
    }

    public static String getShareChannelAddress() {
        switch (appVariant) {
            case 1:
                return "/NRpaisss/appindex/#/pages/index/channel";
            case 2:
                return "/NRpaisss/appbdrm/#/pages/index/channel";
            default:
                return "/NRpaisss/appindex/#/pages/index/channel";
        }
    }

    public static String getShareAlbumAddress() {

        switch (appVariant) {
            case 1:
                return "/NRpaisss/appindex/#/pages/index/album";
            case 2:
                return "/NRpaisss/appbdrm/#/pages/index/album";
            default:
                return "/NRpaisss/appindex/#/pages/index/album";
        }
    }

    public static String getShortShareAddress() {
        switch (appVariant) {
            case 1:
                return "/NRpaisss/spfx.html";
            case 2:
                return "/NRpaisss/spfx-bdrm.html";
            default:
                return "/NRpaisss/spfx.html";
        }
    }

    /**
     * Only variants 1 and 2 use the newer video share pages; any other value uses the legacy page.
     */
    public static String getShareVideoAddress() {
        switch (appVariant) {
            case 1:
                return "/rmt-new/pages/video-share.html";
            case 2:
                return "/rmt-new/pages/video-bdrm-share.html";
            default:
                return "/NRpaisss/plwfx_yhf.html";
        }
    }

    /**
     * A fixed path with no variant switch.
     */
    public static String getShareAudioAddress() {
        return "/NRpaisss/audio-share/#/pages/index/index";
    }
}
