/*
 * A clickable menu row with an icon, a label and a bottom divider. The shorter constructors chain
 * to the four-argument one. It reads the uplm3_name, uplm3_icon and uplm3_line attributes into
 * final fields, and then initView inflates the layout and applies them. The setters change the
 * same views afterwards.
 */
package com.news.yingtianxia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.selveno.bdviews.image.BaseImageView;
import com.news.yingtianxia.R;

import image.ImageLoader;

public class UserPageLineMenuView3 extends LinearLayout
{
    public final String name;
    public final int iconRes;
    public final boolean showLine;

    public BaseImageView iconView;
    public TextView nameText;
    public View bottomLine;

    public UserPageLineMenuView3(Context context)
    {
        this(context, null);
    }

    public UserPageLineMenuView3(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UserPageLineMenuView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public UserPageLineMenuView3(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are read before initView because it uses these final fields. recycle releases
        // the array once the values are copied.
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.UserPageLineMenuView3,
                defStyleAttr, defStyleRes);
        name = (String) ar.getText(R.styleable.UserPageLineMenuView3_uplm3_name);
        iconRes = ar.getResourceId(R.styleable.UserPageLineMenuView3_uplm3_icon, 0);
        // The divider shows unless the attribute says otherwise.
        showLine = ar.getBoolean(R.styleable.UserPageLineMenuView3_uplm3_line, true);
        ar.recycle();

        initView(context);
    }

    public final void initView(Context context)
    {
        inflate(context, R.layout.view_userpage_linemenu3, this);
        iconView = findViewById(R.id.line_icon);
        nameText = findViewById(R.id.line_text);
        bottomLine = findViewById(R.id.bottom_line);

        // Without a name or icon attribute, the layout's own text and image are left as they are.
        if (name != null)
        {
            nameText.setText(name);
        }
        if (iconRes != 0)
        {
            iconView.setImageResource(iconRes);
        }

        // INVISIBLE rather than GONE keeps the divider's space, so the row height is the same
        // either way.
        bottomLine.setVisibility(showLine ? VISIBLE : View.INVISIBLE);
    }

    public void setClick(View.OnClickListener click)
    {
        // The listener is set on the whole row, not on the icon or the text.
        this.setOnClickListener(click);
    }

    public void setIcon(Bitmap image)
    {
        iconView.setImageBitmap(image);
    }

    public void setIcon(@DrawableRes int drawable)
    {
        iconView.setImageResource(drawable);
    }

    public void setIcon(String path)
    {
        // Loads the image at path through ImageLoader into the icon view.
        ImageLoader.load(getContext(), path, iconView);
    }

    public void setName(String value)
    {
        // A null name is ignored and the current text is kept.
        if (value == null)
        {
            return;
        }
        nameText.setText(value);
    }

    public void setShowLine(boolean value)
    {
        bottomLine.setVisibility(value ? VISIBLE : View.INVISIBLE);
    }
}
