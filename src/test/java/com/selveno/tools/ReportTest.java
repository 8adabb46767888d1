/*
 * Robolectric tests of reporting an article through ReportController, shown over a bare activity
 * while signed in as 1001. The dialog loads three reason types; the report helper clicks the
 * second one, confirms, and waits for the server's report list to grow by one before returning the
 * new entry. The tests check the stored reason text and target id, that a second dialog on the
 * same controller reports its own target, and that confirming without a reason creates no sender.
 */
package com.selveno.tools;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdreport.views.ReportController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Reporting an article: the chosen reason reaches the stand-in; confirm with no reason sends
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AccountTestBase {

    private ReportController open() throws InterruptedException {
        signIn("1001");
        // A plain Activity is enough as the controller's screen; it is built through create, start
        // and resume by setup.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReportController controller = new ReportController(screen, 1, "article");
        controller.showReportDialog("a1", "news");
        // The dialog fetches its reasons, so this waits until all three are loaded before any row
        // is clicked.
        await(() -> controller.reportView.types.size() == 3);
        return controller;
    }

    /** Picks the second reason and confirms; the report the stand-in then holds. */
    private JsonObject report(ReportController controller) throws InterruptedException {
        // Counting reports first lets the new report be found at index before, the first slot
        // after the existing ones.
        int before = backend.state.mypage.reports.size();
        // Refreshes the adapter so the list has rows for the loaded types before its second child
        // is clicked.
        controller.reportView.adapter.notifyDataSetChanged();
        controller.reportView.typeList.getChildAt(1).findViewById(com.selveno.bdreport.R.id.type_text).performClick();
        controller.reportView.confirmButton.performClick();

        await(() -> backend.state.mypage.reports.size() == before + 1);
        return backend.state.mypage.reports.get(before);
    }

    @Test
    public void aReportReachesTheServerWithItsReason() throws Exception {
        JsonObject report = report(open());
        // The second reason row carries the text "虚假信息".
        assertEquals("虚假信息", report.get("categoryText").getAsString());
        assertEquals("a1", report.get("tableId").getAsString());
        awaitToast("举报成功");
    }

    @Test
    public void aSecondReportThroughTheSameControllerReportsItsOwnTarget() throws Exception {
        ReportController controller = open();
        // Reuses the controller from a1; the report must carry a2, not the target of the first
        // dialog.
        controller.showReportDialog("a2", "news");
        assertEquals("a2", report(controller).get("tableId").getAsString());
    }

    @Test
    public void aReportWithoutAReasonIsRefused() throws Exception {
        ReportController controller = open();
        controller.reportView.confirmButton.performClick();
        // With no reason chosen, confirm creates no sender, so nothing is sent.
        assertNull(controller.sender);
    }
}
