/*
 * Checks under Robolectric that getParams returns null for a String extra that the launching
 * Intent holds as null.
 */
package org.quavetor.lib.utils.extends_

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** getParams is inline with a reified type, so only Kotlin calls it. */
@RunWith(RobolectricTestRunner::class)
class ActivityExtTest {
    @Test
    fun aStringParamHeldAsNullReadsAsNull() {
        // The cast picks putExtra's String overload, so the key is present with a null value
        // rather than absent.
        val page = Robolectric.buildActivity(Activity::class.java, Intent().putExtra("title", null as String?)).get()
        assertNull(page.getParams<String>("title"))
    }
}
