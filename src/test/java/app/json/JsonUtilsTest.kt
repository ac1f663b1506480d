/*
 * Checks JsonUtils parsing: a list keeps its element class, missing fields take the class
 * defaults, and empty, malformed or mismatched input gives null rather than an exception.
 */
package app.json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonUtilsTest {
    /**
     * Every parameter has a default, so the second element may leave out name.
     */
    class Item(val id: Int = 0, val name: String? = null)

    @Test
    fun listKeepsItsElementTypeAndBadInputGivesNull() {
        val items = JsonUtils.fromJsonList("""[{"id":1,"name":"a"},{"id":2}]""", Item::class.java)
        assertEquals(listOf(1, 2), items.map { it.id })
        /**
         * The elements must be real Item instances, not generic maps.
         */
        assertEquals(Item::class.java, items[0].javaClass)
        assertNull(JsonUtils.fromJsonList("", Item::class.java))
        assertNull(JsonUtils.fromJsonList("{not json", Item::class.java))
        /**
         * An array where an object is expected gives null.
         */
        assertNull(JsonUtils.fromJson("[1,2]", Item::class.java))
    }
}
