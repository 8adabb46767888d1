/*
 * Converts between a fling's start velocity and its total travel distance with a spline friction
 * model. getSplineFlingDistance and getSplineFlingVelocity are inverses built on a shared
 * log-deceleration term. The physical coefficient is static, so constructing with any Context sets
 * it for every caller, and this must happen before any calculation.
 */
package fling;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingCalculator {
    private static final float INFLEXION = 0.35f; // 拐点位置
    // Fling friction
    public static final float mFlingFriction = ViewConfiguration.getScrollFriction(); //摩擦力，具体值见ViewConfiguration
    public static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    // A context-specific coefficient adjusted to physical values.
    public static float mPhysicalCoeff;

    public FlingCalculator(Context ctx) {
        float ppi = ctx.getResources().getDisplayMetrics().density * 160.0f;
        mPhysicalCoeff = ppi // pixels per inch
                * 386.0878f // gravity in inch/s^2
                * 0.84f; // look and feel tuning
    }


    /**
     * 根据惯性滚动距离计算减速度（对数值）
     */
    public final double getSplineDecelerationByDistance(double distance) {
        // Inverts the exponent used by getSplineFlingDistance, so that feeding its result back
        // returns the distance's velocity.
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return decelMinusOne * Math.log(distance / (mFlingFriction * mPhysicalCoeff)) / DECELERATION_RATE;
    }

    /**
     * 根据初速度（px/s）计算惯性滚动距离
     */
    public double getSplineFlingDistance(int velocity) {
        final double deceleration = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * deceleration);
    }


    /**
     * 根据初速度计算减速度（对数值）
     */
    public final double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * mPhysicalCoeff));
    }

    /**
     * 根据惯性滚动距离计算初速度（px/s）
     */
    public int getSplineFlingVelocity(double distance) {
        // The sign of the original velocity is lost, because getSplineDeceleration uses its
        // absolute value; dividing by about 0.35 undoes the INFLEXION factor.
        return Math.abs((int) (Math.exp(getSplineDecelerationByDistance(distance)) * mFlingFriction * mPhysicalCoeff / 0.349999994));
    }

}
