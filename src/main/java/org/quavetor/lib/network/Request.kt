/*
 * Wraps an RxJava call so it subscribes on the io scheduler and delivers on the main thread; every
 * error is printed before the optional error callback. The FragmentManager overloads show a
 * loading dialog first and dismiss it on either outcome before the callback runs. The requestOf
 * functions give Java callers the same calls without extension syntax.
 */
package org.quavetor.lib.network

import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.quavetor.lib.ui.LoadingDialogFragment

/** Runs the call on the io thread and hands its result or error to the main thread. */
fun <T> Observable<T>.request(success: (T?) -> Unit, error: ((Throwable) -> Unit)? = null): Disposable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe({ success(it) }, { it.printStackTrace(); error?.invoke(it) })

/** The same, with a loading dialog shown on fm while the call runs. */
fun <T> Observable<T>.request(fm: FragmentManager?, success: (T?) -> Unit, error: ((Throwable) -> Unit)? = null): Disposable {
    val loading = LoadingDialogFragment.newInstance(false, null)
    // With a null manager no dialog is shown, and the later dismiss calls do nothing, since
    // dismiss checks isAdded.
    if (fm != null) loading.show(fm)
    return request({ loading.dismiss(); success(it) }, { loading.dismiss(); error?.invoke(it) })
}

@JvmName("requestOf")
fun <T> request(observable: Observable<T>, success: (T?) -> Unit, error: ((Throwable) -> Unit)? = null) =
    observable.request(success, error)

@JvmName("requestOf")
fun <T> request(observable: Observable<T>, fm: FragmentManager?, success: (T?) -> Unit, error: ((Throwable) -> Unit)? = null) =
    observable.request(fm, success, error)
