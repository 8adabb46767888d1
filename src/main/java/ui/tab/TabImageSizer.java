/*
 * Runnable that CustomTabCreator posts to the main looper once both tab images are measured. run
 * sets the image view's layout width to its layout height times the ratio.
 */
package ui.tab;

import com.selveno.bdviews.image.BaseImageView;

/**
 * 设置图片的尺寸
 */
public class TabImageSizer implements Runnable {

    public final CustomTabCreator creator;
    public final BaseImageView imageView;
    public final double ratio;

    public TabImageSizer(CustomTabCreator creator, BaseImageView imageView, double ratio) {
        this.creator = creator;
        this.imageView = imageView;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * ratio);
    }
}
