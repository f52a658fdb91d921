/*
 * Queries the device contacts data table for email, phone, name, organization and postal rows and
 * assembles them into Contact objects, either for one contact id or for every contact with an
 * optional prefix filter. Both fetch methods call getCursor with a selection built on
 * DEFAULT_SELECTION_MIME_TYPES. They step the cursor row by row into
 * Contact.updateFieldsFromCursor and then close it.
 */
package com.zalmeza.sales.rnContacts

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract

class ContactsProvider(private val contentResolver: ContentResolver) {

    /**
     * Returns a Contact even when no row matches or the query gives a null cursor, and in that
     * case every getter yields an empty string.
     */
    fun fetchContact(contactId: String): Contact {
        val contact = Contact()
        // The arguments fill the placeholders in order: the id first, then the five mime types for
        // the five "=?" terms. The parentheses keep the whole OR list under the id test.
        val cursor = getCursor("$CONTACT_ID_COLUMN=? AND ($DEFAULT_SELECTION_MIME_TYPES)",
                arrayOf(contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
        cursor?.let {
            while (it.moveToNext()) {
                contact.updateFieldsFromCursor(it)
            }
            it.close()
        }
        return contact
    }

    fun fetchContacts(query: String): List<Contact> {
        val contacts = ArrayList<Contact>()
        val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
        // Each contact arrives as several data rows, so the rows are grouped by contact id and
        // each row updates that contact's entry.
        val contactMap = HashMap<String, Contact>()
        val cursor = getCursor(DEFAULT_SELECTION_MIME_TYPES, selectionArgs)
        cursor?.let { it ->
            while (it.moveToNext()) {
                val id = it.getString(it.getColumnIndex(CONTACT_ID_COLUMN))
                if (!contactMap.containsKey(id)) {
                    contactMap[id] = Contact()
                }
                contactMap[id]?.updateFieldsFromCursor(it)
            }
            it.close()
        }
        // An empty query returns every contact. In both branches the result follows HashMap order,
        // so contacts come back in no set order.
        if (query.isEmpty()) {
            contacts.addAll(contactMap.values)
        } else {
            // The match is a case-insensitive prefix test on first name, last name, full name,
            // company and email. "an" matches "Ana Ruiz" or "ANDES Ltd" but not "Juan".
            val q = query.toLowerCase()
            contactMap.values.forEach { contact ->
                if (contact.getFirstName().toLowerCase().startsWith(q) || contact.getLastName().toLowerCase().startsWith(q)
                        || contact.getFullName().toLowerCase().startsWith(q) || contact.getCompanyName().toLowerCase().startsWith(q)
                        || contact.getEmail().toLowerCase().startsWith(q)) {
                    contacts.add(contact)
                }
            }
        }
        return contacts
    }

    private fun getCursor(selection: String, selectionArguments: Array<String>): Cursor? {
        return contentResolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION, selection, selectionArguments, null)
    }

    companion object {
        private const val CONTACT_ID_COLUMN = ContactsContract.Data.CONTACT_ID
        private val PROJECTION = arrayOf(CONTACT_ID_COLUMN, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3,
                ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.DATA,
                ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, ContactsContract.CommonDataKinds.Website.URL)
        /**
         * Five OR-ed MIMETYPE placeholders, so callers must pass exactly five mime type arguments
         * after any earlier placeholders.
         */
        private var DEFAULT_SELECTION_MIME_TYPES = ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=? OR " +
                ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?"
    }
}
