/*
 * Tracks live activities in two copy-on-write lists, a main stack and a secondary set, through one
 * lazily created shared instance. The main list is ordered oldest to newest: the first element is
 * the bottom and the last is the top, and setTopActivity reorders it. Call-flow checks read the
 * top activity's class name and match fixed name fragments. Callers must add and remove activities
 * themselves; finishing an activity here does not drop it from a list.
 */
package app.ui.util.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

public class MatchingStateChecker {

    /**
     * Creation is deferred to the first getInstance call and guarded by the provider's lock.
     */
    public static final SingletonProvider<MatchingStateChecker> factory = new ActivityStackFactory();


    public static MatchingStateChecker getInstance(){
        return factory.get();
    }


    //操作Activity的数组
    public final CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();
    /**
     * Kept apart from the main stack, so secondary entries never affect the top, bottom or
     * call-flow checks.
     */
    public final CopyOnWriteArrayList<Activity> secondaryActivities = new CopyOnWriteArrayList<>();

    /**
     * The loop compares by identity, so one activity object is added at most once; a second add is
     * ignored.
     */
    public void addActivity(@NonNull Activity activity) {
        boolean contains = false;
        for (Activity temp : activities) {
            if (activity == temp) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            activities.add(activity);
        }
    }

    public void addSecondaryActivity(Activity activity){

        boolean contains = false;
        for (Activity temp : secondaryActivities) {
            if (activity == temp) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            secondaryActivities.add(activity);
        }
    }

    /**
     * Iteration runs over a snapshot, so removing inside the loop does not disturb it; only the
     * first identical entry is removed.
     */
    public void removeSecondaryActivity(@NonNull Activity activity) {
        for (Activity temp : secondaryActivities) {
            if (activity != null && activity == temp) {
                secondaryActivities.remove(activity);
                break;
            }
        }
    }

    public CopyOnWriteArrayList<Activity> getSecondaryActivities() {
        return secondaryActivities;
    }

    /**
     * Returns the earliest added activity still listed, or null when none is tracked.
     */
    public Activity getBottomActivity() {
        if (activities.isEmpty()) return null;
        return activities.get(0);
    }



    /**
     * Matching uses contains on the full class name, so any class whose package or name includes a
     * listed fragment also counts; with no tracked activity the result is false.
     */
    public boolean isInCallFlow(){

        boolean res = false;

        Activity activity = getTopActivity();
        if (activity != null) {

            String activityName = activity.getClass().getName();

            if (activityName.contains("VideoChatActivity")) {
                res = true;
            }
            else
            if (activityName.contains("RechargeActivity")) {
                res = true;
            }
            else if (activityName.contains("CallInActivity")) {
                res = true;
            }
            else
            if (activityName.contains("CallOutActivity")) {
            res = true;
            }
            else
            if (activityName.contains("GetOrderActivity")) {
                res = true;
            }
            else
            if (activityName.contains("GetOrderMaleActivity")) {
             res = true;
            }
            else
            if (activityName.contains("GSMatchingActivity")) {
                res = true;
            }
            else
            if (activityName.contains("VideoChatPreviewActivity")) {
            res = true;
            }
        }
        return res;

    }

    /**
     * Same test on a smaller set of fragments: the GetOrder, GetOrderMale and GSMatching screens
     * are not counted here.
     */
    public boolean isInCallFlowLimited(){
        boolean res = false;
        Activity activity = getTopActivity();
        if (activity != null) {

            String activityName = activity.getClass().getName();

            if (activityName.contains("VideoChatActivity")) {
                res = true;
            }
            else
            if (activityName.contains("RechargeActivity")) {
                res = true;
            }
            else if (activityName.contains("CallInActivity")) {
                res = true;
            }
            else
            if (activityName.contains("CallOutActivity")) {
            res = true;
            }
            else
            if (activityName.contains("VideoChatPreviewActivity")) {
            res = true;
            }
        }
        return res;
    }


    public void removeActivity(@NonNull Activity activity) {
        for (Activity temp : activities) {
            if (activity != null && activity == temp) {
                activities.remove(activity);
                break;
            }
        }
    }

    /**
     * Only finishes; entries stay in the list until removeActivity is called for each.
     */
    public void finishAll(){
        for (Activity temp : activities) {
            temp.finish();
        }
    }

    public void finishCallInActivities(){
        for (Activity temp : activities) {
            // Checks every tracked activity, not only the top, and finishes each whose class name
            // contains the fragment.
            String activityName = temp.getClass().getName();

            if (activityName.contains("CallInActivity")) {
                temp.finish();
            }
        }
    }

    public Activity getTopActivity(){
        if (activities.isEmpty()) return null;
        // The last element is the most recently added or moved activity; null when the list is
        // empty.
        return activities.get(activities.size()-1);
    }


    /**
     * Returns the live list itself, so callers' changes alter the tracked stack.
     */
    public CopyOnWriteArrayList<Activity> getActivities() {
        return activities;
    }

    /**
     * Makes a tracked activity the top one by moving it to the end of the list; an untracked
     * activity is added on top.
     */
    public void setTopActivity(@NonNull Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

}
