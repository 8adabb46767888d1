/*
 * Runs a CasterController for key k1 against the test backend. Listener calls are recorded in a
 * list, and the caster map the backend stores for k1 is read to see which scene changes reached
 * the server; each asynchronous step is awaited by polling.
 */
package caster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Backend;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A caster's push: started with its components in a layout (the listener hears the stream), its
 * scene changed while it runs, then stopped; a scene change while stopped sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CasterControllerTest {

    @Test
    public void startsChangesTheSceneAndStops() throws Exception {
        Backend backend = TestBackend.start();
        List<String> heard = new ArrayList<>();
        CasterController controller = new CasterController(RuntimeEnvironment.getApplication(), "k1");
        controller.setCasterListener(new CasterController.CasterListener() {
            @Override
            public void start(String value) {
                heard.add("start " + value);
            }

            @Override
            public void stop() {
                heard.add("stop");
            }
        });

        controller.startPush(Arrays.asList("cam1", "cam2"), "two", true);
        // Starting is asynchronous, so the test polls until the controller reports it is running.
        TestBackend.await(controller::isStarted);
        // The listener's value is built from the caster key.
        assertEquals("start caster-k1", heard.get(0));

        controller.changeScene(Arrays.asList("cam2"), "one");
        // The backend's live map is read again on each poll of the await below.
        Map<String, Object> caster = backend.state.regionlive.casters.get("k1");
        TestBackend.await(() -> "one".equals(caster.get("layoutId")));
        assertEquals(Arrays.asList("cam2"), caster.get("componentIdList"));

        // Passing false stops the running push, which the listener reports as its second call.
        controller.startPush(Arrays.asList("cam2"), "one", false);
        TestBackend.await(() -> heard.size() == 2);
        assertEquals("stop", heard.get(1));
        assertFalse(controller.isStarted());
        controller.changeScene(Arrays.asList("cam1"), "two");
        // Checked at once: no third listener call, and the stored layout is still "one".
        assertTrue(heard.size() == 2 && "one".equals(caster.get("layoutId")));
    }
}
