// Stand-in for kotlinx.coroutines 0.x's CoroutineScope (the served 0.x doesn't work with current
// Kotlin): the receiver of the Anko click handlers.
package kotlinx.coroutines.experimental

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface CoroutineScope {
    val context: CoroutineContext get() = EmptyCoroutineContext
}
