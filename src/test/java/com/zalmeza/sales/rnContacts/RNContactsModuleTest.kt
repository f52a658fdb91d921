/*
 * FakeContactsProvider is registered under the contacts authority and keeps its rows in an
 * in-memory SQLite database, so RNContactsModule's queries run against real SQL. Each test gets
 * two contacts from the @Before step, then drives the module through TestPromise. The tests cover
 * a search, a picked or cancelled contact delivered through the context's onActivityResult, and a
 * permission request answered through the activity.
 */
package com.zalmeza.sales.rnContacts

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.zalmeza.sales.rnFeature.FeatureControllerActivity
import com.zalmeza.sales.testing.AppHarness
import com.zalmeza.sales.testing.RNModules
import com.zalmeza.sales.testing.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNContactsModuleTest {
    /** The device's contacts store: its data rows, and the contacts they belong to. */
    class FakeContactsProvider : ContentProvider() {
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                // One table holds every data row, with contact_id, mimetype and data1 to data15 as
                // TEXT. The CommonDataKinds column names, such as Phone.NUMBER, are names of those
                // dataN columns, so inserts fit. The contacts view lists each distinct contact_id
                // once as _id.
                execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id TEXT, mimetype TEXT, ${(1..15).joinToString { "data$it TEXT" }})")
                execSQL("CREATE VIEW contacts AS SELECT DISTINCT contact_id AS _id FROM data")
            }
        }

        override fun onCreate() = true
        /**
         * A Data URI queries rows with the caller's selection. Any other URI, such as Contacts/1
         * from a pick, ignores the selection and returns the contact whose _id is the URI's last
         * segment.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (uri.pathSegments[0] == "data") db.query("data", projection, selection, args, null, null, order)
            else db.query("contacts", projection, "_id=?", arrayOf(uri.lastPathSegment), null, null, order)
        /**
         * Every insert goes to the data table, whatever the URI, and answers with the URI plus the
         * new row id; update and delete change nothing and report 0.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("data", null, values))
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    private fun addRow(contactId: String, mimeType: String, vararg data: Pair<String, Any>) {
        RuntimeEnvironment.getApplication().contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.CONTACT_ID, contactId)
            put(ContactsContract.Data.MIMETYPE, mimeType)
            // Every value is stored as text, so Phone.TYPE_MOBILE goes in as its number written
            // out.
            data.forEach { (column, value) -> put(column, value.toString()) }
        })
    }

    @Before
    fun contacts() {
        AppHarness.prepare()
        Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // Ada has a mobile and a home phone, and Bob has a name and an email, which gives the
        // search something to match by family name and by email.
        addRow("1", StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME to "Ada", StructuredName.FAMILY_NAME to "Smith")
        addRow("1", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to "555-0101", Phone.TYPE to Phone.TYPE_MOBILE)
        addRow("1", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to "555-0199", Phone.TYPE to Phone.TYPE_HOME)
        addRow("2", StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME to "Bob", StructuredName.FAMILY_NAME to "Jones")
        addRow("2", Email.CONTENT_ITEM_TYPE, Email.ADDRESS to "bob@example.com")
    }

    @Test
    fun aSearchFindsContactsByTheStartOfTheirNamesOrEmail() {
        val module = RNModules.get<RNContactsModule>("Contacts")
        fun search(query: String?) = (TestPromise().also { module.fetchContacts(query, it) }.await().value as ReadableArray)
            .let { found -> (0 until found.size()).map { found.getMap(it)!!.getString("full_name") } }

        assertEquals(listOf("Ada Smith"), search("sm"))
        assertEquals(listOf("Bob Jones"), search("BOB@"))
        assertEquals(setOf("Ada Smith", "Bob Jones"), search(null).toSet())
    }

    @Test
    fun aPickedContactResolvesWithItsDetailsAndACancelledPickRejects() {
        val activity = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        val context = RNModules.context().apply { onHostResume(activity) }
        val module = RNModules.get<RNContactsModule>("Contacts", context)

        val picked = TestPromise().also { module.pickContact(it) }
        // pickContact starts an ACTION_PICK for a result; the result must carry back its request
        // code.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        val chosen = Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"))
        context.onActivityResult(activity, picker.requestCode, Activity.RESULT_OK, chosen)
        val contact = picked.await().value as ReadableMap
        assertEquals("Ada", contact.getString("first_name"))
        assertEquals("555-0101", contact.getString("mobile_phone"))
        // Ada's other phone is typed home, so no number fills main_phone and it reads as an empty
        // string.
        assertEquals("", contact.getString("main_phone"))

        val cancelled = TestPromise().also { module.pickContact(it) }
        // A cancelled pick carries no Intent, and the promise is rejected rather than resolved.
        context.onActivityResult(activity, shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals("PICK_CONTACT_CANCELLED", cancelled.await().code)
    }

    @Test
    fun readingContactsIsAskedForAndThenReportedAsAuthorized() {
        val activity = Robolectric.buildActivity(FeatureControllerActivity::class.java).setup().get()
        val module = RNModules.get<RNContactsModule>("Contacts", RNModules.context().apply { onHostResume(activity) })
        fun status() = TestPromise().also { module.getPermission(it) }.await().value
        assertEquals("CHECK_PERMISSION_UNDEFINED", status())

        val answer = TestPromise().also { module.requestPermission(it) }
        val asked = shadowOf(activity).lastRequestedPermission
        // The permission is granted in the shadow before the result is delivered, so the later
        // status check finds it granted.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("granted", answer.await().value)
        assertEquals("CHECK_PERMISSION_AUTHORIZED", status())
    }
}
