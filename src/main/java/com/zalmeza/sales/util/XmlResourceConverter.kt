/*
 * Reads a compiled XML resource into a string map by walking pull-parser events, using resources
 * from the application context. getMap pairs the text of a key element with the text of a value
 * element inside each parent element, and getStringsMap keys each entry's text by one of that
 * entry's attributes. Both return what they collected, which is empty if the resource id is not
 * found. Other parse and IO errors are thrown to the caller.
 */
package com.zalmeza.sales.util

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Log
import com.zalmeza.sales.application.WaveApplication
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class XmlResourceConverter(val xmlResourceId: Int) {
    companion object {
        val TAG: String = XmlResourceParser::class.java.name
    }

    val resources = WaveApplication.context.resources

    /**
     * Tracks one element name while parsing: whether its start tag is open and the text read for
     * it, both reset by toDefault.
     */
    class Element(val name: String) {
        var text = ""

        var isStarted = false

        fun toDefault() {
            text = ""
            isStarted = false
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun getMap(parentName: String, keyName: String, valueName: String): Map<String, String> {

        val parent = Element(parentName)
        val key = Element(keyName)
        val value = Element(valueName)
        val map = mutableMapOf<String, String>()
        try {
            val xpp = resources.getXml(xmlResourceId)

            while (xpp.eventType != XmlPullParser.END_DOCUMENT) {
                when (xpp.eventType) {
                    XmlPullParser.START_TAG -> {
                        // Key and value start tags are noticed only after the parent's start tag
                        // has been seen.
                        if (xpp.name == parent.name)
                            parent.isStarted = true
                        else if (parent.isStarted) {
                            if (xpp.name == key.name) {
                                key.isStarted = true
                            } else if (xpp.name == value.name) {
                                value.isStarted = true
                            }
                        }
                    }
                    XmlPullParser.TEXT -> {
                        // The key takes its first text and then stops listening, while the value
                        // keeps the last text seen before the parent closes.
                        if (key.isStarted) {
                            key.text = xpp.text
                            key.isStarted = false
                        } else if (value.isStarted) {
                            value.text = xpp.text
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (xpp.name == parent.name) {
                            // With names item, k and v, the input <item><k>a</k><v>1</v></item>
                            // adds a mapped to 1. A parent missing either text adds nothing, and a
                            // repeated key replaces the earlier value.
                            if (key.text.isNotEmpty() && value.text.isNotEmpty()) {
                                map[key.text] = value.text
                            }
                            key.toDefault()
                            value.toDefault()
                            parent.toDefault()
                        }
                    }
                }
                // next advances eventType, and without it the loop would never end.
                xpp.next()
            }

        } catch (e: Resources.NotFoundException) {
            Log.e(TAG, e.localizedMessage, e)
        }
        return map
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun getStringsMap(entryName: String = "string", entryAtributeName: String = "name"): Map<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            val xpp = resources.getXml(xmlResourceId)
            var key: String? = null

            while (xpp.eventType != XmlPullParser.END_DOCUMENT) {
                when (xpp.eventType) {
                    XmlPullParser.START_TAG -> {
                        if (xpp.name == entryName) {
                            // For <string name="hi">Hello</string>, the key becomes hi and the
                            // text that follows stores hi mapped to Hello.
                            key = xpp.getAttributeValue(null, entryAtributeName)
                        }
                    }
                    XmlPullParser.TEXT -> {
                        val value = xpp.text
                        // A null or empty key or text is skipped, and a later text under the same
                        // key replaces the earlier one.
                        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            map[key] = value
                        }
                    }
                }
                xpp.next()
            }
        } catch (e: Resources.NotFoundException) {
            Log.e(TAG, e.localizedMessage, e)
        }
        return map
    }
}
