// Stand-in for kotlinx.coroutines 0.x's CoroutineScope (the served 0.x doesn't work with current
// Kotlin): the receiver of the Anko click handlers.
package kotlinx.coroutines.experimental

interface CoroutineScope {
    val context: kotlin.coroutines.CoroutineContext get() = kotlin.coroutines.EmptyCoroutineContext
}
