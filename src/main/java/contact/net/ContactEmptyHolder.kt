/*
 * Declares an empty class with no members, state or behavior.
 */
package contact.net

class ContactEmptyHolder
