/*
 * String helpers that skip null, empty or blank input, and measure or trim text by GBK byte
 * length.
 */
package app.util.ext

import java.nio.charset.Charset

/**
 * 当string不为空时回调[action]
 */
inline fun String?.ifNotBlank(action: (String) -> Unit) {
    if (!isNullOrBlank()) {
        action(this)
    }
}

/**
 * 当string不为空时回调[action]
 */
inline fun String?.ifNotEmpty(action: (String) -> Unit) {
    if (!isNullOrEmpty()) {
        action(this)
    }
}

/**
 * 按GBK编码计算字节长度
 */
inline fun String?.byteLength(): Int {
    return if (isNullOrEmpty()) {
        0
    } else {
        // In GBK each ASCII character takes one byte and each Chinese character takes two.
        toByteArray(Charset.forName("GBK")).size;
    }
}

inline fun String?.isNonEmpty(): Boolean {
    return !isNullOrEmpty();
}


/**
 * 从末尾逐个字符截断，直到GBK字节长度不超过[maxBytes]
 */
fun truncateToBytes(srcStr: String, maxBytes: Int): String {
    var str: String = srcStr
    // Each pass drops one char and re-encodes the string; "ab中文" is 6 bytes, so maxBytes 5 drops 文
    // and leaves 4 bytes.
    while (str.byteLength() > maxBytes) {
        str = str.substring(0, str.length - 1)
    }
    return str
}
