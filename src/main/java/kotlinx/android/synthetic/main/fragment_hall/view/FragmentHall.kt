package kotlinx.android.synthetic.main.fragment_hall.view

import android.view.View
import android.view.ViewStub
import com.wellara.gaia.R

/** Views of layout fragment_hall, looked up in a view. */
val View.viewStub: ViewStub get() = findViewById<ViewStub>(R.id.viewStub)!!
