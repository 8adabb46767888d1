/*
 * Exposes methods that page JavaScript in a WebView calls to drive the hosting article activity:
 * sharing, channel navigation, subscription, mini-video start and stop, comment input, abuse
 * reports, praise statistics and play-track records. JavaScript-interface calls arrive off the
 * main thread, so subscribe, dataRefresh and remarkReport post their work to the main looper,
 * while the other methods call the activity directly on the calling thread. The constructor asks
 * MissionRepository for the mission configs, and approve reports one integral event per loaded
 * config. The mini-video calls go to the listener set through setVideoScrollListener.
 */
package article;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selveno.bdarticles.activity.ArticleBaseActivity;
import com.selveno.bdarticles.activity.ChannelActivity;
import com.selveno.bdarticles.entity.Comment;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdreport.views.ReportController;

import session.IntegralTaskReporter;

import java.util.List;

/**
 * 新闻正文JS桥接口
 */

public class ArticleJsBridge {
    /**
     * Target of nearly every bridge call; most methods check it for null before use.
     */
    public final ArticleBaseActivity activity;
    /**
     * Built once in the constructor with fixed arguments and used by reportRemark to show the
     * report dialog.
     */
    public final ReportController reportController;

    public void setVideoScrollListener(VideoScrollListener videoScrollListener) {
        this.videoScrollListener = videoScrollListener;
    }

    /**
     * Stays null until setVideoScrollListener is called; until then the mini-video calls only
     * write their log line.
     */
    public VideoScrollListener videoScrollListener;

    /**
     * Null until the mission callback delivers a list; approve casts each element to
     * IntegralConfig.
     */
    public List integralConfigs;

    public ArticleJsBridge(ArticleBaseActivity activity) {
        this.activity = activity;
        reportController = new ReportController(activity, 2, "1663225440690");
        // On error nothing is assigned, so integralConfigs keeps its previous value and approve
        // may report nothing.
        new MissionRepository(activity).loadMissions(8, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List missions) {
                integralConfigs = missions;
            }

            @Override
            public void error() {

            }
        });
    }

    @JavascriptInterface
    public void shareWb() {
        if (activity != null) {
            activity.shareArticle();
        }
    }

    @JavascriptInterface
    public void goChannel(int fromLevel, int channelId) {
        ChannelActivity.start(activity, fromLevel, channelId);
    }

    @JavascriptInterface
    public void subscribe(int type, boolean sub) {
        // Posted to the main looper so activity.subscribe runs on the UI thread; type and sub are
        // captured as effectively final values.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.subscribe(type, sub);
                }

            }
        });
    }

    @JavascriptInterface
    public void startMiniVideo(String link, double width, int height) {
        if (videoScrollListener != null) {
            videoScrollListener.onStart(link, width, height);
        }
        Log.e("TAG", "open");
    }

    @JavascriptInterface
    public void stopMiniVideo(String link) {
        if (videoScrollListener != null) {
            videoScrollListener.onStop(link);
        }
        Log.e("TAG", "close");
    }

    @JavascriptInterface
    public void openHash() {
        if (activity != null) {
            activity.openBlockchain();
        }
    }

    @JavascriptInterface
    public void dataRefresh(final String id, final String divcol) {
        // Moves the article switch onto the main thread; refreshData itself does no thread hop, so
        // Java callers must already be on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> refreshData(id, divcol));
    }

    public final void refreshData(String id, String divcol) {
        if (activity != null) {
            activity.switchArticle(id, divcol);
        }
    }

    @JavascriptInterface
    public void remarkReport(final String id, final String divcol) {
        // Same main-thread hop as dataRefresh, here for the report dialog.
        new Handler(Looper.getMainLooper()).post(() -> reportRemark(id, divcol));
    }

    public final void reportRemark(String id, String divcol) {
        if (reportController != null) {
            reportController.showReportDialog(id, divcol);
        }
    }

    @JavascriptInterface
    public void comment(String id, String userId, String uname, String content) {
        Comment comment = new Comment();
        comment.setUname(uname);
        comment.setUserid(userId);
        comment.setContent(content);
        if (activity != null) {
            activity.openCommentInput(comment, id);
        }
    }


    @JavascriptInterface
    public void shareWX(int platform) {
        if (activity != null) {
            activity.shareToPlatform(platform);
        }
    }



    /**
     * Sends one report per loaded config, each with that config's id, the article id, divcol and
     * 0. With three configs loaded, one approve gives three reports; before loading or after an
     * error it gives none.
     */
    @JavascriptInterface
    public void approve(String id, String divcol) {
        if (integralConfigs != null) {
            for (Object o : integralConfigs) {
                IntegralConfig integralConfig = (IntegralConfig) o;
                IntegralTaskReporter.reportIntegral(activity, integralConfig.getId(), id, divcol, 0);
            }
        }
    }

    @JavascriptInterface
    public void approveClickResult(boolean clickStatus) {

        if (activity != null) {
            activity.statCollectState(clickStatus);
        }
    }

    @JavascriptInterface
    public void approveClick() {
        if (activity != null) {
            activity.statPraise();
        }
    }

    /**
     * The string from activity.addRecord goes straight back to the page; without an activity the
     * page gets null.
     */
    @JavascriptInterface
    public String startPlayTrack() {
        if (activity != null) {
            return activity.addRecord();
        }
        return null;
    }

    /**
     * code 0 removes the record, 1 stats the end, 2 stats the start,
     * and other values do nothing.
     */
    @JavascriptInterface
    public void changePlayTrack(String id, int code) {
        if (activity != null) {
            if (code == 0) {
                activity.removeRecord(id);
            } else if (code == 1) {
                activity.statRecordEnd(id);
            } else if (code == 2) {
                activity.statRecordStart(id);
            }

        }
    }

    /**
     * Receives the page's mini-video requests: onStart gets the link and size, and onStop gets the
     * link of the video to stop.
     */
    public interface VideoScrollListener {
        void onStart(String link, double width, int height);

        void onStop(String link);
    }
}
