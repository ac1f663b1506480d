/*
 * A Kotlin extension that lets a SimpleDraweeView load its own image by handing itself and both
 * arguments to ImageLoader.
 */
package app.image.view

import com.facebook.drawee.view.SimpleDraweeView

/** Shows [url] in this view, with [placeholder] until it loads (see ImageLoader.displayWithPlaceholder). */
fun SimpleDraweeView.displayWithPlaceholder(url: String?, placeholder: Int) {
    ImageLoader.displayWithPlaceholder(this, url, placeholder)
}
