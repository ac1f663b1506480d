/*
 * Binds an incoming image message in a group chat to its row: the sender's name and portrait, the
 * image loaded through Fresco, and the click handlers. The shared LoadingControllerListener sets
 * loadingFlag and hides the loading view once the final image arrives. LoadingAttachListener
 * checks that flag whenever the loading view attaches. A portrait tap goes through an Rx click
 * stream to portraitClick, a long press opens a chat, and an image tap opens the photo preview.
 */
package chat.groupmsg.imgitem

import android.view.View
import android.widget.TextView
import app.chat.model.image.ChatImgModel
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.img.ItemGroupOtherImgModelView
import com.wellara.gaia.widget.commonui.SGPortraitView
import com.facebook.drawee.backends.pipeline.Fresco
import android.net.Uri

class GroupOtherImgViewHolder(
          view: ItemGroupOtherImgModelView,
     val  portraitClick: (user: GSProfile) -> Unit
): Presenter<ItemGroupOtherImgModelView, ChatImgModel>(view){

    internal var loadingFlag: Boolean? = false//判断圆圈是否在显示

    /**
     * Created once per holder and reused on every bind, so its callbacks always update this holder
     * and its view.
     */
    private val controllerListener = LoadingControllerListener(this,view)

    var attachStateChangeListenerWithLoading : View.OnAttachStateChangeListener = LoadingAttachListener(this)

    override fun onBind(chatImgModel: ChatImgModel) {

        view.findViewById<TextView>(R.id.name)!!.text = chatImgModel.userMModel?.nick
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.load(chatImgModel.userMModel?.portrait,chatImgModel.userMModel?.gender)

        //构建图片加载控制器
        val controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse(chatImgModel.img))
                .build()

        view.findViewById<SimpleDraweeView>(R.id.img)!!.setController(controller)

        // The size is changed only when both dimensions are nonzero. For example, 300 by 200 sets
        // both params, while 300 by 0 leaves the current params untouched.
        if(chatImgModel.width != 0 && chatImgModel.height != 0){
            view.findViewById<SimpleDraweeView>(R.id.img)!!.layoutParams.width = chatImgModel.width
            view.findViewById<SimpleDraweeView>(R.id.img)!!.layoutParams.height = chatImgModel.height
        }

        bindClicks.add(ClickObservables.clicks(view.findViewById<SGPortraitView>(R.id.portraitView)!!)
                .subscribe(PortraitClickConsumer(this,chatImgModel)))
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.setOnLongClickListener(PortraitLongClickListener(this,chatImgModel))

        view.findViewById<SimpleDraweeView>(R.id.img)!!.setOnClickListener(ImageClickListener(this,chatImgModel))
    }
}
