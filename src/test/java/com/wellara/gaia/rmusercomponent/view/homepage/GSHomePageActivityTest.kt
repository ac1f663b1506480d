/*
 * Drives the home page activity in Robolectric against a BackendServer that the companion starts
 * once for the class and stops after it, so accounts made by one test remain for the next and each
 * test logs in with its own phone number. Each test seeds the logged-in or other account's profile
 * on the server, opens the page by its route with openHomePage, then acts on views. When a flow
 * crosses activities, the test captures the started intent, builds that activity itself and hands
 * its result back to the page by hand. The outcome is checked on the server's stored profile
 * through serverPhotos and in the page's photo row.
 */
package com.wellara.gaia.rmusercomponent.view.homepage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import app.user.photo.dialog.CropDialog
import com.google.gson.JsonArray
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.user.photo.activity.PickLocalImgActivity
import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import java.io.File

/** The home page (info and photos), adding a photo (pick, crop, upload) and deleting one from the photo list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GSHomePageActivityTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = com.wellara.gaia.testing.startServer() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * Builds the JSON array the profile stores under "photo", keeping the order of the URLs given.
     */
    private fun photos(vararg urls: String) = JsonArray().apply { urls.forEach { add(it) } }

    /**
     * Gives null while the profile has no "photo" array, so callers can await it; the !! fails if
     * the uid has no account on the server.
     */
    private fun serverPhotos(uid: Long) = server.users.accounts[uid]!!.profile.getAsJsonArray("photo")?.map { it.asString }

    /** The home page of [uid], opened by its route (ARouter keeps the first test's context, so it is given); waits for [count] photos. */
    private fun openHomePage(uid: Long, count: Int): GSHomePageActivity {
        val app = RuntimeEnvironment.getApplication()
        // ARouter is given the application as its context.
        ARouter.getInstance().build("/user/homepage").withLong("user_id", uid).navigation(app)
        // The route starts the activity through the application, so the intent is taken from the
        // shadow application's started activities and kept only if it targets the home page class.
        val intent = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GSHomePageActivity::class.java.name } }
        // Building from the captured intent gives the activity the user_id extra the route put
        // there.
        val page = Robolectric.buildActivity(GSHomePageActivity::class.java, intent).setup().get()
        // Both conditions must hold: with count 0 the empty row alone is not enough, so the user
        // info must also have arrived.
        await { page.findViewById<LinearLayout>(R.id.ll_photos)!!.takeIf { it.childCount == count && page.viewState.userState.userInfo != null } }
        return page
    }

    @Test
    fun theHomePageShowsTheUsersNickSignatureAndPhotos() {
        server.logIn("13817000001")
        val other = server.users.newAccount("8613817000002", false)
        other.profile.addProperty("nick", "小红")
        other.profile.addProperty("sign", "你好")
        other.profile.add("photo", photos(server.fileUrl("a.jpg"), server.fileUrl("b.jpg")))
        val page = openHomePage(other.uid, 2)
        assertEquals("小红", page.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("你好", page.findViewById<TextView>(R.id.tv_sign)!!.text.toString())
        // The add control is hidden because the page belongs to an account other than the
        // logged-in one.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_add_photo)!!.visibility)
    }

    @Test
    fun aPickedPhotoIsCroppedUploadedAndShownInMyPhotos() {
        val me = server.logIn("13817000003").uid
        val page = openHomePage(me, 0)
        // Granted before the click, so the add flow does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.findViewById<View>(R.id.tv_add_photo)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_level_fzz)!!.performClick()
        val pick = await { shadowOf(page).nextStartedActivityForResult }
        val photo = File(page.cacheDir, "photo.png")
        // A 400 by 200 PNG, not square, so the upload can show that cropping took place.
        photo.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = Robolectric.buildActivity(PickLocalImgActivity::class.java, pick.intent).setup().get()
        // Hands the picker the file's URI as a pick result, as if a gallery had returned it.
        picker.onActivityResult(PickLocalImgActivity.REQUEST_CODE_PICK, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = await { ShadowDialog.getLatestDialog() as? CropDialog }
        crop.findViewById<View>(R.id.tv_select)!!.performClick()
        // The picker finishes once the crop is confirmed; only then is its result intent complete.
        await { picker.takeIf { it.isFinishing } }
        // Robolectric does not route the picker's result to the page, so it is delivered by hand
        // with the intent the page started.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val url = await { serverPhotos(me)?.singleOrNull() }
        // Finds the stored file whose key appears in the photo URL the profile now holds.
        val uploaded = server.files.entries.single { url.contains(it.key) }.value
        val square = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        // The 400 by 200 picture comes back as 200 by 200.
        assertEquals(200 to 200, square.width to square.height)
        await { page.findViewById<LinearLayout>(R.id.ll_photos)!!.takeIf { it.childCount == 1 } }
    }

    @Test
    fun aPhotoSwipedToInThePhotoListIsDeleted() {
        val me = server.logIn("13817000004").uid
        val (first, second) = server.fileUrl("c.jpg") to server.fileUrl("d.jpg")
        server.users.accounts[me]!!.profile.add("photo", photos(first, second))
        val page = openHomePage(me, 2)
        page.findViewById<LinearLayout>(R.id.ll_photos)!!.getChildAt(0).performClick()
        val open = await { shadowOf(page).nextStartedActivityForResult }
        // Turning the screen makes the list again from the same photos.
        val list = Robolectric.buildActivity(GSPhotoListActivity::class.java, open.intent).setup().recreate().get()
        assertEquals("1/2", list.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // Moving the pager to index 1 changes the title from "1/2" to "2/2", so the delete acts on
        // the second photo.
        GaiaBannerLayout.getPager(list.findViewById(R.id.img_mine_banner)!!).currentItem = 1
        assertEquals("2/2", list.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        list.findViewById<View>(R.id.tv_delete)!!.performClick()
        // The list's result code and intent are passed back to the page, which applies the
        // deletion.
        shadowOf(page).receiveResult(open.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // Deleting index 1 of [first, second] must leave exactly [first] on the server.
        await { serverPhotos(me)?.takeIf { it == listOf(first) } }
        await { page.findViewById<LinearLayout>(R.id.ll_photos)!!.takeIf { it.childCount == 1 } }
    }
}
