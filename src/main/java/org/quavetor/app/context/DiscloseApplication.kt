/*
 * Holds the host Application. init must run before instance is read, or lateinit throws.
 */
package org.quavetor.app.context

import android.app.Application

/** The disclose module's hold on the host application. */
object DiscloseApplication {
    lateinit var instance: Application

    fun init(application: Application) {
        instance = application
    }
}
