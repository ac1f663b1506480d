package app.util.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 填充布局的封装
 */
inline fun <T : View> ViewGroup.inflate(layoutRes: Int) =
    LayoutInflater.from(context).inflate(layoutRes, this, false) as T
