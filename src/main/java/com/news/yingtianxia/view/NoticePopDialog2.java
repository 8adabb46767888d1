/*
 * A dialog with a title line and a close icon. The constructor inflates the layout and finds both
 * views. bindData fills in the title and wires both taps, so it must be called before showing for
 * either tap to do anything.
 */
package com.news.yingtianxia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selveno.bdviews.dialog.BaseDialog;
import com.news.yingtianxia.R;

import app.events.Router;

public class NoticePopDialog2 extends BaseDialog
{
    public Context context;

    public TextView titleText;

    public ImageView closeButton;

    public NoticePopDialog2(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public void initView(Context context)
    {
        this.context = context;
        setContentView(R.layout.notice_pop_layout2);

        titleText = findViewById(R.id.text);
        closeButton = findViewById(R.id.close);
    }

    public void bindData(String title, String url)
    {
        titleText.setText(title);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Routes the URL before dismissing, using the context passed at construction.
                Router.openUrl(url, context);
                dismiss();
            }
        });
    }
}
