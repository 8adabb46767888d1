/*
 * Checks that getSplineFlingVelocity inverts getSplineFlingDistance to within 1, that zero
 * velocity flings zero distance, and that a longer distance needs a faster start.
 */
package fling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlingCalculatorTest {

    @Test
    public void velocityForADistanceFlingsThatDistance() {
        // The calculator needs a context, so Robolectric supplies the application.
        FlingCalculator calculator = new FlingCalculator(RuntimeEnvironment.getApplication());
        double distance = calculator.getSplineFlingDistance(3000);
        assertEquals(3000, calculator.getSplineFlingVelocity(distance), 1);
        assertEquals(0.0, calculator.getSplineFlingDistance(0), 0.0);
        // a longer fling needs a faster start
        assertEquals(true, calculator.getSplineFlingVelocity(2 * distance) > 3000);
    }
}
