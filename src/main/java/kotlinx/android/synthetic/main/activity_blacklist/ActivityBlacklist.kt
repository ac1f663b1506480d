package kotlinx.android.synthetic.main.activity_blacklist

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.wellara.gaia.R

/** Views of layout activity_blacklist, looked up in an activity. */
val Activity.recycle_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycle_view)!!
