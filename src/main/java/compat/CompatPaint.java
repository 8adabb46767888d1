package compat;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.google.common.primitives.Ints;

public class CompatPaint extends Paint {
    public CompatPaint() {
        super();
    }

    @Override
    public void setTextLocales(@NonNull LocaleList localeList) {
        //忽略文本区域设置
    }

    public CompatPaint(int flags) {
        super(flags);
    }


    /**
     * The given mode is applied as the transfer mode right at construction.
     */
    public CompatPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Below API 30, the alpha clamped to 0..255 goes into bits 24 to 31 of the current colour and the RGB
     * bits are kept. From API 30 it goes through Paint.setAlpha.
     */
    @Override
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < 30) {
            int color = getColor();
            setColor((Ints.constrainToRange(alpha, 0, 255) << 24) | (color & 0x00FFFFFF));
        } else {
            super.setAlpha(Ints.constrainToRange(alpha, 0, 255));
        }
    }
}
