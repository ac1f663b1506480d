package app.viewstate

import android.content.Intent
import com.wellara.gaia.rmusercomponent.view.edit.GSUserEditActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class EditProfileConsumer<T>(val fragment: UserModels) : g_2<Unit> {
    override fun accept(t: Unit) {
        // fragment.context may be null after detaching, and the intent is built from it.
        val intent = Intent(fragment.context, GSUserEditActivity::class.java)
        fragment.startActivity(intent)
    }
}
