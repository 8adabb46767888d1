/*
 * Shows its image in grayscale when GrayMode.getGrayType reports 2. Each of the three constructors
 * runs the matching AppCompatImageView constructor and then applyGrayscaleFilter, which sets a
 * color filter built from a zero-saturation ColorMatrix. Any other value leaves the colors
 * unchanged, along with any filter already set.
 */
package com.selveno.bdbottomtab.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import util.GrayMode;

/**
 * 黑白灰效果
 */
public class BaseImageView extends AppCompatImageView {
    public BaseImageView(@NonNull Context context) {
        super(context);
        applyGrayscaleFilter(context);
    }

    /**
     * Final, so no subclass override can run from these constructors before the subclass's own
     * fields are initialized.
     */
    public final void applyGrayscaleFilter(Context context) {
        Integer grayType = GrayMode.getGrayType(context);
        if (grayType.intValue() == 2) {
            // 创建ColorMatrix对象并设置饱和度为0
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0F);

            // 创建ImageView的滤镜，应用ColorMatrix
            ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
            this.setColorFilter(colorMatrixFilter);
        }
    }

    public BaseImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyGrayscaleFilter(context);
    }

    public BaseImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGrayscaleFilter(context);
    }
}
