/*
 * Gives a JavaScript bridge to the digital-article activity with three calls: refresh, report and
 * approve. Like the regular article bridge, the constructor loads mission configs into
 * integralConfigs, and approve reports once per loaded config, here through reportDigitalIntegral.
 * dataRefresh calls the activity directly on the calling thread, and only remarkReport is posted
 * to the main looper.
 */
package article;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.selveno.bdarticles.activity.DigitalArticleActivity;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdreport.views.ReportController;

import session.IntegralTaskReporter;

import java.util.List;

public class DigitalArticleJsBridge {
    public final DigitalArticleActivity activity;

    public final ReportController reportController;

    public List integralConfigs;

    public DigitalArticleJsBridge(DigitalArticleActivity activity) {
        this.activity = activity;
        reportController = new ReportController(activity, 2, "1663225440690");
        // Fills integralConfigs from the callback; error leaves it as it was, so approve reports
        // nothing until a load succeeds.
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
    public void dataRefresh(final String id, final String divcol) {
        // Runs on the calling JavaScript-bridge thread, with no main-thread post.
        activity.refreshArticle(id, divcol);
    }

    @JavascriptInterface
    public void remarkReport(final String id, final String divcol){
        // The report dialog is shown from the main looper, because bridge calls arrive on another
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reportController.showReportDialog(id, divcol);
            }
        });

    }

    /**
     * With N configs loaded, one approve produces N digital-integral reports; while
     * integralConfigs is null it produces none.
     */
    @JavascriptInterface
    public void approve(String id, String divcol) {
        if (integralConfigs != null) {
            for (Object o : integralConfigs) {
                IntegralConfig integralConfig = (IntegralConfig) o;
                IntegralTaskReporter.reportDigitalIntegral(activity, integralConfig.getId(), id, divcol);
            }
        }
    }
}
