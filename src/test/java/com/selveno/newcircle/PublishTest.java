/*
 * Robolectric tests of creating a circle and publishing posts against the circle handler's stored
 * data. They fill the form fields, feed picture-picker results straight into onActivityResult, and
 * pick a circle from the selection dialog. Then they check the stored circles and themes: that
 * pictures went through the upload file URL, that posts were saved in the right circle, and that
 * refused attempts save nothing. The picture helper writes a real JPEG and registers
 * DeviceMediaStore as the media store provider, so the screens can resolve the picked URI.
 */
package com.selveno.newcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selveno.newcircle.activity.SubmitActivity;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.activity.two.CreateCircleActivity;
import com.selveno.newcircle.activity.two.PublishActivity;
import com.selveno.newcircle.entity.CircleDetailData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import host.DeviceMediaStore;
import server.CircleHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends CircleTestBase {

    /**
     * Looks the view up by id on the given activity and casts it to EditText, so the id must name
     * an EditText.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The picture picker's answer: one picture in the device's media store. */
    private Intent picked() throws Exception {
        // Writes a 40×30 ARGB bitmap as JPEG at quality 90 into the cache directory; the file is
        // rewritten on each call.
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers DeviceMediaStore under MediaStore's authority, so the URI returned by put
        // resolves through it when a screen reads the picture.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(DeviceMediaStore.put(file));
        // Type 1 and the "image_selects" list of one URI form the result the screens read as a
        // picker answer.
        return new Intent().putExtra("type", 1).putParcelableArrayListExtra("image_selects", picked);
    }

    private void pickPicture(PublishActivity activity) throws Exception {
        // Sends the picker result with the same request code the other tests use.
        activity.onActivityResult(0x9400, Activity.RESULT_OK, picked());
    }

    /**
     * Unlike the id lookup in PostTest, this returns null when no theme has the title, and the
     * tests assert the result is not null.
     */
    private CircleHandler.Theme theme(String title) {
        for (CircleHandler.Theme theme : circles().themes) {
            if (title.equals(theme.title)) {
                return theme;
            }
        }
        return null;
    }

    @Test
    public void aCreatedCircleIsStoredWithItsUploadedHeaderAndBackground() throws Exception {
        CreateCircleActivity activity = start(CreateCircleActivity.class, intent(CreateCircleActivity.class));
        type(activity, R.id.et_real_name, "张三");
        type(activity, R.id.et_id_card, "110101199003071234");
        type(activity, R.id.et_phone, "13800000001");
        type(activity, R.id.et_circle_name, "晨跑俱乐部");
        type(activity, R.id.et_circle_intro, "每天清晨一起跑步");
        // pickTarget is set before each result so the first picture goes to the header slot and
        // the second to the background slot.
        for (String target : new String[]{"header", "bg"}) {
            activity.pickTarget = target;
            activity.onActivityResult(0x9400, Activity.RESULT_OK, picked());
        }
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits until the screen finishes, which happens only after a successful submit.
        await(activity::isFinishing);

        CircleHandler.Circle created = null;
        for (CircleHandler.Circle circle : circles().circles) {
            // Keeps the last circle with this name when several match.
            if ("晨跑俱乐部".equals(circle.name)) created = circle;
        }
        assertNotNull(created);
        // Both image fields must point to the upload file-get path, which shows each picked
        // picture was uploaded rather than stored as a local URI.
        assertTrue(created.icon.contains("upload/api/file/get"));
        assertTrue(created.cover.contains("upload/api/file/get"));
    }

    @Test
    public void aPublishedPicturePostAppearsInTheCirclesLatestList() throws Exception {
        PublishActivity activity = start(PublishActivity.class, intent(PublishActivity.class));
        type(activity, R.id.et_title, "清晨的早市");
        type(activity, R.id.et_content, "豆浆油条，热气腾腾。");
        pickPicture(activity);
        activity.findViewById(R.id.ll_select_circle).performClick();
        // The dialog loads its circles after opening, so the wait covers both the dialog and the
        // "美食圈" row.
        await(() -> dialog() != null && shown(dialog(), "美食圈") != null);
        click(CircleTestBase::dialog, "选择");
        await(() -> shown(root(activity), "美食圈") != null);
        activity.findViewById(R.id.tv_publish).performClick();
        await(activity::isFinishing);

        CircleHandler.Theme theme = theme("清晨的早市");
        assertNotNull(theme);
        // The chosen circle "美食圈" is stored as c2, and type 1 marks a picture post.
        assertEquals("c2", theme.circleId);
        assertEquals(1, theme.type);
        assertTrue(theme.img.contains("upload/api/file/get"));

        CircleDetailData data = new CircleDetailData();
        data.setCircleId("c2");
        // Opens the circle page for c2 to show the new post also appears in that circle's latest
        // list.
        CircleDetailsActivity circle = start(CircleDetailsActivity.class,
                intent(CircleDetailsActivity.class).putExtra("data", data));
        await(() -> shown(root(circle), "清晨的早市") != null);
    }

    @Test
    public void aJoinedCircleBehindAFullPageOfOthersIsOfferedToo() throws Exception {
        // Twenty circles whose only member is 1002 are put ahead of the seeded ones, so the joined
        // "美食圈" sits behind them; the dialog must still list it.
        for (int i = 0; i < 20; i++) {
            CircleHandler.Circle other = new CircleHandler.Circle();
            other.id = "x" + i;
            other.name = "其他圈" + i;
            other.members.add("1002");
            circles().circles.add(0, other);
        }
        PublishActivity activity = start(PublishActivity.class, intent(PublishActivity.class));
        activity.findViewById(R.id.ll_select_circle).performClick();
        await(() -> dialog() != null && shown(dialog(), "美食圈") != null);
    }

    @Test
    public void aPictureTopicRefusedOnceIsSavedWhenSubmittedAgain() throws Exception {
        SubmitActivity activity = start(SubmitActivity.class, intent(SubmitActivity.class));
        // A picture is picked before the content is typed, so the submit has both.
        activity.onActivityResult(0x9400, Activity.RESULT_OK, picked());
        type(activity, R.id.et_centent, "雨后的街角");
        activity.findViewById(R.id.ll_select_circle).performClick();
        await(() -> dialog() != null && shown(dialog(), "美食圈") != null);
        ((ViewGroup) dialog().findViewById(R.id.rv_select_circle)).getChildAt(1).findViewById(R.id.tv_select).performClick();
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        // The user has left the circle, so the first save is refused; back in, the second is kept.
        circles().circles.get(1).members.remove("1001");
        activity.findViewById(R.id.tv_submit).performClick();
        // The progress dialog closing marks the end of the refused first attempt, so membership is
        // restored only after that attempt is done.
        await(() -> !activity.progressDialog.isShowing());
        circles().circles.get(1).members.add("1001");
        activity.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);
        // Exactly one theme with this content: the refused attempt stored nothing and the retry
        // stored it once.
        assertEquals(1, circles().themes.stream().filter(t -> "雨后的街角".equals(t.content)).count());
    }

    @Test
    public void aPicturePostWithoutItsPicturesStillShowsInTheLatestList() throws Exception {
        // Marks the seeded post "周末做饭" as a picture post while leaving its stored pictures as they
        // were; the list must still show it.
        theme("周末做饭").type = 1;
        CircleDetailData data = new CircleDetailData();
        data.setCircleId("c2");
        CircleDetailsActivity circle = start(CircleDetailsActivity.class,
                intent(CircleDetailsActivity.class).putExtra("data", data));
        await(() -> shown(root(circle), "周末做饭") != null);
    }

    @Test
    public void anEmptyPostIsStopped() throws Exception {
        PublishActivity activity = start(PublishActivity.class, intent(PublishActivity.class));
        int before = circles().themes.size();
        // The first click has nothing filled in; the second below has a title and content but no
        // picture or circle.
        activity.findViewById(R.id.tv_publish).performClick();
        // A title and a content without a picture or a circle are stopped too.
        type(activity, R.id.et_title, "只有标题");
        type(activity, R.id.et_content, "和内容");
        activity.findViewById(R.id.tv_publish).performClick();
        // The publish button's tag reads "no" after the refused attempts.
        assertEquals("no", activity.findViewById(R.id.tv_publish).getTag());
        // The short pause lets any request a click might have started reach the server before the
        // store is checked.
        Thread.sleep(300);
        assertEquals(before, circles().themes.size());
        assertTrue(!activity.isFinishing());
    }
}
