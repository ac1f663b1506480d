@file:JvmName("ActivityUtils")

package app.base.util

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.appcompat.widget.TintContextWrapper

/**
 * Retrieves the associated [Activity] from the [Context].
 */
fun getActivity(context: Context): Activity? {
    // Unwraps only one layer, so a context nested in several wrappers may yield null.
    return when (context) {
        is Activity -> context
        else -> unwrapContext(context) as? Activity
    }
}

/**
 * Use activities, services, and other components instead of wrappers.
 */
fun unwrapContext(context: Context): Context {
    return when {
        // Activities and services are returned as they are; only ContextWrapper subclasses are
        // unwrapped.
        context !is Activity && context !is Service && context is ContextWrapper -> {
            when {
                context.baseContext is Activity -> context.baseContext
                // A TintContextWrapper is peeled one extra layer to reach the activity it wraps.
                context.baseContext is TintContextWrapper -> (context.baseContext as TintContextWrapper).baseContext
                else -> context.baseContext
            }
        }
        else -> context
    }
}

/**
 * @return true if [Context] is not null and its activity is not finishing.
 */
fun isContextValid(context: Context?): Boolean {
    // Returns false for a null context or one that does not resolve to an Activity.
    return context?.run { isActivityValid(getActivity(this)) } ?: false
}

/**
 * @return true if is valid.
 */
fun isActivityValid(activity: Activity?): Boolean {
    // isDestroyed exists only from API 17; older devices check isFinishing alone.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        activity != null && !activity.isFinishing && !activity.isDestroyed
    } else {
        activity != null && !activity.isFinishing
    }
}

/**
 * Starts an activity safely by resolving the intent first.
 *
 * @param context The Context to use to start the activity.
 * @param intent The Intent to start.
 */
fun startActivitySafely(context: Context, intent: Intent) {
    // Non-activity contexts need FLAG_ACTIVITY_NEW_TASK.
    if (context !is Activity) {
        // Mutates the caller's intent by adding the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Does nothing when no activity resolves the intent, instead of throwing
    // ActivityNotFoundException.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

/**
 * Starts an activity for a result safely by resolving the intent first.
 *
 * @param context The Activity to use to start the activity for a result.
 * @param intent The Intent to start.
 * @param requestCode The request code.
 */
fun startActivityForResultSafely(context: Activity, intent: Intent, requestCode: Int) {
    // Skips the start entirely if nothing resolves, so no result will arrive for requestCode.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivityForResult(intent, requestCode)
    }
}

/**
 * Starts an activity safely by creating an intent and calling startActivitySafely.
 *
 * @param context The context to use for starting the activity.
 * @param activityClass The class of the activity to start.
 */
fun startActivitySafely(context: Context, activityClass: Class<out Activity>) {
    val intent = Intent(context, activityClass)
    startActivitySafely(context, intent)
}

/**
 * Runs [action] with the context if its activity is still valid.
 *
 * @param action The block of code to be run with the context.
 */
fun Context?.runIfActivityValid(action: (Context) -> Unit) {
    if (isContextValid(this)) {
        // Non-null here because isContextValid returns false for null.
        action(this!!)
    }
}
