/*
 * Checks how the local image picker hands back its result. onActivityResult is called directly, as
 * if the system picker had returned a content URI or been cancelled. The test then checks that the
 * activity finishes with the matching result code. In the picked case, it checks that parseResult,
 * given the caller's request constant and the result intent, passes the URI's string to its
 * callback.
 */
package com.wellara.gaia.rmbasecomponent.pickphoto

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickLocalImgActivityTest {
    @Test
    fun thePickedImageReachesTheCaller() {
        val activity = Robolectric.buildActivity(PickLocalImgActivity::class.java).setup().get()
        val picked = Uri.parse("content://media/external/images/media/7")
        // REQUEST_CODE_CHOOSE is the code the activity uses for the picker; the data is the picked
        // image's URI.
        activity.onActivityResult(PickLocalImgActivity.REQUEST_CODE_CHOOSE, Activity.RESULT_OK, Intent().setData(picked))

        assertTrue(activity.isFinishing)
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        var path: String? = null
        // REQUEST_CHOOSE_IMAGE is the caller's request constant; the callback receives the picked
        // URI as a string.
        PickLocalImgActivity.parseResult(PickLocalImgActivity.REQUEST_CHOOSE_IMAGE, shadow.resultIntent) { path = it }
        assertEquals(picked.toString(), path)
    }

    @Test
    fun aCancelledPickFinishesWithoutAResult() {
        val activity = Robolectric.buildActivity(PickLocalImgActivity::class.java).setup().get()
        // A cancelled pick carries no data intent at all.
        activity.onActivityResult(PickLocalImgActivity.REQUEST_CODE_CHOOSE, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
