/*
 * The synthetic view properties that the old kotlin-android-extensions plugin generated for
 * business_list_layout, written by hand for the two views BusinessSwitcherActivity uses.
 */
package kotlinx.android.synthetic.main.business_list_layout

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zalmeza.sales.R

val Activity.business_switcher_toolbar: Toolbar
    get() = findViewById(R.id.business_switcher_toolbar)

val Activity.business_switcher_recycler_view: RecyclerView
    get() = findViewById(R.id.business_switcher_recycler_view)
