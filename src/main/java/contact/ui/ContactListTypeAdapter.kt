package contact.ui

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.wellara.gaia.imbizcomponent.entity.ContactListEntity

// Writes nothing and always reads an empty entity
class  ContactListTypeAdapter : TypeAdapter<ContactListEntity?>()
{
    /**
     * Serialising writes no JSON at all.
     */
    override fun write(writer: JsonWriter?, value: ContactListEntity?)
    {
    }

    /**
     * Skips the current value in the reader, so any input, even null, yields a fresh default entity.
     */
    override fun read(reader: JsonReader?): ContactListEntity {
        reader?.skipValue()
        return ContactListEntity()
    }
}
