package com.selveno.newcircle;

import com.selveno.newcircle.activity.two.CircleRootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest extends CircleTestBase {

    @Test
    public void theCircleHomeListsTheStandInsTopicsAndTheJoinedCircle() throws Exception {
        CircleRootActivity activity = start(CircleRootActivity.class, intent(CircleRootActivity.class));
        await(() -> shown(root(activity), "周末做饭") != null);
        assertNotNull(shown(root(activity), "巷口小吃"));
        assertNotNull(shown(root(activity), "湖边日落"));
        // 1001 is in the food circle, so the circle row shows the joined circles.
        assertNotNull(shown(root(activity), "已加入"));
        assertNotNull(shown(root(activity), "美食圈"));
        // The joined circles' row (a horizontal list in the scroll view) is as high as its circles.
        assertTrue(activity.findViewById(R.id.rv_circle).getHeight() > 0);
    }
}
