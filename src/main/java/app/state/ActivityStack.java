/*
 * Keeps a process-wide list of activities in push order, so other code can find the top or
 * previous screen, check whether a class is open, or finish them all. Entries are added only
 * through push and taken out only through remove. Finishing an activity here does not take it out
 * of the list. The disableBack flag is only stored here and read back for callers.
 */
package app.state;

import android.app.Activity;
import android.content.Context;

import com.quick.qt.analytics.QtTrackAgent;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * The list is kept in push order, and the last element is the top of the stack.
     * getActivityList hands out this same list, so callers can change it.
     */
    public final List activities = new LinkedList();
    public static ActivityStack instance;
    public boolean disableBack = false;

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Matches against Class.getName(), which is the package-qualified name, so callers must pass
     * the full name. Returns true at the first match.
     */
    public boolean hasActivity(String name) {
        for (Activity activity : (List<Activity>) activities) {
            if (activity.getClass().getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the process kill to the analytics agent first, then finishes every tracked activity,
     * then ends the process with status 0.
     */
    public void exitApp(Context context) {
        QtTrackAgent.onKillProcess(context);
        for (Activity activity : (List<Activity>) activities) {
            activity.finish();
        }
        System.exit(0);
    }

    public void finishAll() {
        for (Activity activity : (List<Activity>) activities) {
            activity.finish();
        }
    }

    public boolean isDisableBack() {
        return disableBack;
    }

    public boolean hasActivities() {
        return !activities.isEmpty();
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activities;
    }

    /**
     * Returns the entry just under the top. With [A, B, C] it reads index 3 - 2 = 1 and returns B.
     * It returns null with fewer than two entries.
     */
    public Activity getPre() {
        if (activities.size() < 2) {
            return null;
        }
        return (Activity) activities.get(activities.size() - 2);
    }

    /**
     * Returns null for an empty list rather than throwing.
     */
    public Activity getTop() {
        if (activities.isEmpty()) {
            return null;
        }
        return (Activity) activities.get(activities.size() - 1);
    }

    public void setDisableBack(boolean disableBack) {
        this.disableBack = disableBack;
    }

}
