/*
 * Each property finds its view afresh in the fragment's current view on every read: requireView
 * throws when no view exists, and !! throws when the id is absent. Code that touches many views in
 * a row repeats the tree search each time, and keeping a reference in a local avoids that.
 */
package kotlinx.android.synthetic.main.user_fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wellara.gaia.R
import com.wellara.gaia.widget.commonui.SGPortraitView

/** Views of layout user_fragment, looked up in a fragment's view. */
val Fragment.portraitView: SGPortraitView get() = requireView().findViewById<SGPortraitView>(R.id.portraitView)!!
val Fragment.rl_setting: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_setting)!!
val Fragment.user_tv_edit: TextView get() = requireView().findViewById<TextView>(R.id.user_tv_edit)!!
val Fragment.rl_account_recharge: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_account_recharge)!!
val Fragment.rl_meiyan: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_meiyan)!!
val Fragment.tv_male_jine_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_male_jine_content)!!
val Fragment.view_male_bg: View get() = requireView().findViewById<View>(R.id.view_male_bg)!!
val Fragment.view_female_bg: View get() = requireView().findViewById<View>(R.id.view_female_bg)!!
val Fragment.rl_help_center: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_help_center)!!
val Fragment.rl_voice_record: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_voice_record)!!
val Fragment.rl_share: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_share)!!
/**
 * smart is typed as the refresh library's SmartRefreshLayout and, like every property here, is
 * fetched anew on each access.
 */
val Fragment.smart: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.smart)!!
val Fragment.tv_logo_qipao: TextView get() = requireView().findViewById<TextView>(R.id.tv_logo_qipao)!!
val Fragment.tv_female_jinrishouyi_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_female_jinrishouyi_content)!!
val Fragment.tv_female_leijishouyi_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_female_leijishouyi_content)!!
val Fragment.user_tv_name: TextView get() = requireView().findViewById<TextView>(R.id.user_tv_name)!!
val Fragment.user_tv_id: TextView get() = requireView().findViewById<TextView>(R.id.user_tv_id)!!
val Fragment.user_auth: ImageView get() = requireView().findViewById<ImageView>(R.id.user_auth)!!
/**
 * group_male and group_female are ConstraintLayout Groups, and a Group's visibility applies to
 * every view it references, so one call switches a whole block.
 */
val Fragment.group_male: Group get() = requireView().findViewById<Group>(R.id.group_male)!!
val Fragment.group_female: Group get() = requireView().findViewById<Group>(R.id.group_female)!!
val Fragment.iv_gender: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_gender)!!
/**
 * Age has two separate views, one under each gender name, and writing to one leaves the other's
 * text unchanged.
 */
val Fragment.tv_user_age_male: TextView get() = requireView().findViewById<TextView>(R.id.tv_user_age_male)!!
val Fragment.tv_user_age_female: TextView get() = requireView().findViewById<TextView>(R.id.tv_user_age_female)!!
val Fragment.tv_friendly_word: TextView get() = requireView().findViewById<TextView>(R.id.tv_friendly_word)!!
val Fragment.tv_friendly_word_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_friendly_word_content)!!
val Fragment.tv_is_chat_voice: TextView get() = requireView().findViewById<TextView>(R.id.tv_is_chat_voice)!!
