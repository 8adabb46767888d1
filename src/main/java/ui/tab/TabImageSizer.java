package ui.tab;

import com.selveno.bdviews.image.BaseImageView;

/**
 * 设置图片的尺寸
 */
public class TabImageSizer implements Runnable {

    public final CustomTabCreator outer;
    public final BaseImageView imageView;
    public final double ratio;

    public TabImageSizer(CustomTabCreator customTabCreator, BaseImageView imageView, double max) {
        outer = customTabCreator;
        this.imageView = imageView;
        ratio = max;
    }

    @Override
    public void run() {
        // Runs on the main looper, posted by loadImageSizes. Width = height × ratio, e.g. 60 × 2.0
        // = 120.
        imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * ratio);
    }
}
