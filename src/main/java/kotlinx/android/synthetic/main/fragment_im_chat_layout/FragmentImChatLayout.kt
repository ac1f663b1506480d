/*
 * Fragment extensions for the chat screen views of fragment_im_chat_layout. Each is a fresh
 * requireView().findViewById through the private helper, so every read searches the view tree and
 * fails outside the fragment's view lifetime.
 */
package kotlinx.android.synthetic.main.fragment_im_chat_layout

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.wellara.gaia.R
import com.wellara.gaia.imbizcomponent.view.AudioRecorderButton
import com.wellara.gaia.imbizcomponent.view.MsgRecyclerView
import com.wellara.gaia.imbizcomponent.view.UserCardWidget

/** Views of layout fragment_im_chat_layout, looked up in a fragment's view. */
private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.ext_group: FrameLayout get() = v(R.id.ext_group)
/**
 * Shares the name recyclerView with fragment_hall's package but is typed MsgRecyclerView; the
 * imported package decides which property and type a caller gets.
 */
val Fragment.recyclerView: MsgRecyclerView get() = v(R.id.recyclerView)
val Fragment.chat_input_et: EditText get() = v(R.id.chat_input_et)
val Fragment.title: TextView get() = v(R.id.title)
val Fragment.userCard: UserCardWidget get() = v(R.id.userCard)
val Fragment.ll_bottom: LinearLayout get() = v(R.id.ll_bottom)
val Fragment.bottomPanel: ConstraintLayout get() = v(R.id.bottomPanel)
val Fragment.cl_mask: ConstraintLayout get() = v(R.id.cl_mask)
val Fragment.tv_no_recharge_tips: TextView get() = v(R.id.tv_no_recharge_tips)
/**
 * When one view is used several times in a row, keep it in a local variable, since each read
 * searches the tree again.
 */
val Fragment.send_msg_tv: TextView get() = v(R.id.send_msg_tv)
val Fragment.img_menu: ImageView get() = v(R.id.img_menu)
val Fragment.tv_go_recharge: TextView get() = v(R.id.tv_go_recharge)
val Fragment.icon_back: ImageView get() = v(R.id.icon_back)
val Fragment.imgSendPhoto: ImageView get() = v(R.id.imgSendPhoto)
val Fragment.imgVideoInvite: ImageView get() = v(R.id.imgVideoInvite)
val Fragment.imgAudioSend: ImageView get() = v(R.id.imgAudioSend)
val Fragment.chat_input_video: AudioRecorderButton get() = v(R.id.chat_input_video)
