/*
 * Opens the beauty preview from the settings screen and checks it end to end. The test checks that
 * the camera preview starts on the video engine and that the count label follows the selected
 * slider. It also checks that moving a slider both stores the value in shared preferences and
 * pushes a setting to the engine. The captured intent is built into an activity by the test, since
 * Robolectric does not launch started activities.
 */
package com.wellara.gaia.videochat.chat

import android.Manifest
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.base.util.SpStorage
import com.wellara.gaia.R
import com.wellara.gaia.checkUpdate.GSSettingActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The beauty preview, opened from the settings' 美颜设置 row: the camera preview and its sliders. */
@RunWith(RobolectricTestRunner::class)
class VideoChatPreviewActivityTest {
    companion object {
        /**
         * Started once for the class and stopped after its last test.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun thePreviewStartsItsTabsShowTheSlidersAndAChangeIsKeptAndSentToTheEngine() {
        // Creates the account under the 86-prefixed form of the number logged in on the next line,
        // with gender set to 1.
        server.users.newAccount("8613815000004", false).profile.addProperty("gender", 1)
        server.logIn("13815000004")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val settings = Robolectric.buildActivity(GSSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.user_1)!!.performClick()
        val open = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoChatPreviewActivity::class.java.name } }
        val preview = Robolectric.buildActivity(VideoChatPreviewActivity::class.java, open).setup().get()
        // Building the activity must have started a preview on the engine singleton.
        assertNotNull(ZegoExpressEngine.getEngine().preview)
        val count = preview.findViewById<TextView>(R.id.tv_count)!!
        assertEquals("60", count.text.toString()) // the whiten tab, at its default

        preview.findViewById<View>(R.id.tv_menu)!!.performClick()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.rl_menu)!!.visibility)
        // Switches to the polish slider; the count label then shows that slider's value in place
        // of the whiten one.
        preview.findViewById<View>(R.id.btn3)!!.performClick()
        val polish = preview.findViewById<SeekBar>(R.id.seekbar_polishstep)!!
        assertEquals(View.VISIBLE, polish.visibility)
        assertEquals("50", count.text.toString())
        // Setting progress in code still calls the seek bar's change listener, which updates the
        // label, the stored value and the engine.
        polish.progress = 80
        assertEquals("80", count.text.toString())
        val kept: Int = SpStorage.common.get(SpStorage.KEYS.polishStepKey, 0)
        assertEquals(80, kept)
        // The engine receives a different number from the slider's 80; the test pins the value the
        // app derives from it.
        assertEquals(0.2, ZegoExpressEngine.getEngine().beautifyOption.polishStep, 1e-9)

        preview.findViewById<View>(R.id.tv_done)!!.performClick()
        // The done button only hides the menu; the screen stays open until close is pressed.
        assertEquals(View.GONE, preview.findViewById<View>(R.id.rl_menu)!!.visibility)
        preview.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(preview.isFinishing)
    }
}
