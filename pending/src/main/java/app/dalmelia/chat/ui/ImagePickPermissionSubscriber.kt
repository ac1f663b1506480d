/*
 * Acts on a permission result: when granted it opens the Matisse picker for a single image with
 * camera capture enabled, returning through the local-pick request code; otherwise it asks the
 * user to enable the permission in settings.
 */
package app.dalmelia.chat.ui

import com.wellara.gaia.imbizcomponent.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import app.base.util.ToastUtils
import app.image.GlideImageLoader
import app.user.photo.PickLocalImgHelper
import rx.functions.Action1 as b_2

class ImagePickPermissionSubscriber<T>(val fragment: ImChatFragment) : b_2<Boolean> {
    override fun call(granted: Boolean) {
        if (granted) {
            Matisse.from(fragment)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(1)
                .capturable(true)
                .originalMaxSize(-1)
                .thumbnailScale(0.75f)
                .imageEngine(GlideImageLoader())
                .theme(R.style.Matisse_Dracula)
                .forResult(PickLocalImgHelper.REQUEST_CODE_LOCAL_PICK)
        } else {
            ToastUtils.showShort("请打开手机设置开启对应权限")
        }
    }

}
