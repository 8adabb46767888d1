// Stand-in for JVerify's JVerifyUIConfig: the look of the one-tap login page. The stand-in shows no
// login page, so the builder keeps only the agreements linked from it.
package cn.jiguang.verifysdk.api;

import java.util.List;

/**
 * Setters such as setNavText, setLogoWidth or setLogBtnText only return the builder and keep
 * nothing, unlike the JVerify builder, where each of them sets that part of the login page it
 * draws.
 */
public class JVerifyUIConfig {
    private final List<PrivacyBean> privacyBeans;

    private JVerifyUIConfig(List<PrivacyBean> privacyBeans) {
        this.privacyBeans = privacyBeans;
    }

    public static class Builder {
        private List<PrivacyBean> privacyBeans;

        public Builder setStatusBarColorWithNav(boolean withNav) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNavTransparent(boolean transparent) {
            return this;
        }

        public Builder setLogoWidth(int widthDp) {
            return this;
        }

        public Builder setLogoHeight(int heightDp) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetDp) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetDp) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetDp) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetDp) {
            return this;
        }

        public Builder setNumberSize(int sizeSp) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetDp) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetDp) {
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> privacyBeans) {
            this.privacyBeans = privacyBeans;
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(privacyBeans);
        }
    }
}
