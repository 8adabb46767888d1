// Stand-in for VerticalTabLayout's ITabView: the title, icon and badge that a TabAdapter gives
// each tab. The stand-in shows titles only.
package q.rorbin.verticaltablayout.widget;

/**
 * Unlike the library, TabIcon and TabBadge here have no Builder and only a private constructor, so
 * no icon or badge can be made.
 */
public interface ITabView {

    final class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSizeSp;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSizeSp = builder.textSizeSp;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int textSizeSp = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.textSizeSp = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    final class TabIcon {
        private TabIcon() {
        }
    }

    final class TabBadge {
        private TabBadge() {
        }
    }
}
