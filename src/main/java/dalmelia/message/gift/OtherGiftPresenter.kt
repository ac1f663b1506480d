/*
 * Binds a gift item sent by another user to its row: portrait, title, receiver name, target label,
 * charm text, count and two copies of the gift image. A portrait click opens the chat through
 * OtherGiftClickConsumer. Unlike MyGiftPresenter, it has no send status or payload handling.
 */
package dalmelia.message.gift

import android.graphics.Color
import android.widget.TextView
import app.chat.gift.GiftImageItem
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemOtherGiftModelView
import com.wellara.gaia.widget.commonui.SGPortraitView

class OtherGiftPresenter(view: ItemOtherGiftModelView)
    : Presenter<ItemOtherGiftModelView, GiftImageItem>(view) {

    override fun onBind(data: GiftImageItem) {
        view.apply {
            findViewById<SGPortraitView>(R.id.portraitView)!!.load(data.userMModel?.portrait, data.userMModel?.gender)
            findViewById<TextView>(R.id.tvTitle)!!.text = data.title
            findViewById<TextView>(R.id.tvName)!!.text = data.receiveName
            findViewById<TextView>(R.id.reLable)!!.text = data.toWhom
            findViewById<TextView>(R.id.attributeUp)!!.text = data.charm
            // With num 5 the count reads "x5".
            findViewById<TextView>(R.id.num)!!.text = "x" + data.num
            findViewById<SimpleDraweeView>(R.id.icon2)!!.setImageURI(data.giftImg)
            // The second copy of the gift image is shown at 12% opacity.
            findViewById<SimpleDraweeView>(R.id.icon2)!!.alpha = 0.12f
            findViewById<SimpleDraweeView>(R.id.img)!!.setImageURI(data.giftImg)
            bindClicks.add(ClickObservables.clicks(findViewById(R.id.portraitView)!!)
                    .subscribe(OtherGiftClickConsumer<Unit>(this@OtherGiftPresenter, data)))
            // Colors are applied in order, and a bad color string stops the rest, so with an
            // invalid color1 none of the three texts change color.
            try {
                findViewById<TextView>(R.id.tvTitle)!!.setTextColor(Color.parseColor(data.color1))
                findViewById<TextView>(R.id.tvName)!!.setTextColor(Color.parseColor(data.color2))
                findViewById<TextView>(R.id.attributeUp)!!.setTextColor(Color.parseColor(data.color3))
            } catch (e: Exception) {

            }
        }
    }


}
