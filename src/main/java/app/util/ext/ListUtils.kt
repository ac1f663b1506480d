/*
 * Null-tolerant list checks, plus an insert that appends instead of throwing on an out-of-range
 * index.
 */
package app.util.ext

inline fun <T> Collection<T>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

inline fun <T> List<T>?.ifEmpty(action: (List<T>) -> Unit) {
    // A null list and a non-empty list both skip action.
    if (this?.isEmpty() == true) {
        action(this!!)
    }
}

inline fun <T> List<T>?.ifNotEmpty(action: (List<T>) -> Unit) {
    if (!this.isNullOrEmpty()) {
        action(this!!)
    }
}

/**
 * 下标越界时追加到末尾
 */
inline fun <T> MutableList<T>.insert(index: Int, element: T) {
    val size = size
    // With size 3, index 3 or -1 appends at the end, while index 1 inserts before the old second
    // element.
    if (index < 0 || size <= index) add(element) else add(index, element)
}
