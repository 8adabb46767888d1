/*
 * Opened by the content intent of a notification built in UmengNotificationService. It routes the
 * carried URL, or hands it to a new MainActivity when no activity is tracked. It then cancels that
 * notification by its "remoteid" and finishes at once.
 */
package com.news.yingtianxia.umeng;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;

import app.events.Router;
import app.state.ActivityStack;

public class OnlineNotifyActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        int notifyId = intent.getIntExtra("remoteid", -1);

        if (ActivityStack.getInstance()
                .hasActivities())
        {
            Router.openUrl(url, this);
        }

        else
        {

            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("url", url);
            // No task flags are set because the start comes from an activity context.
            startActivity(mainIntent);
        }

        if (notifyId != -1)
        {
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifyId);
        }

        finish();
    }
}
