/*
 * Gets a push token and registers it with the server, trying Firebase Cloud Messaging first and
 * falling back to Pushy. extractAndSaveCurrentToken uses the stored token and provider to decide
 * whether a new token is needed. If one is, it runs an Rx chain that fetches the FCM token,
 * switches to Pushy registration on any error, and then hands the result to saveTokenCompletable.
 * That completable sends SaveTokenRequest. On success it stores the provider and token in
 * SettingProvider; on failure it drops that provider's registration. compositeDisposable holds the
 * running chain and is cleared when a chain ends.
 */
package com.solrelor.register.ui.presenters

import android.content.Context
import android.text.TextUtils

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.solrelor.register.components.enums.PushProvider
import com.solrelor.register.components.storages.SettingProvider
import com.solrelor.register.network.requests.fcm.SaveTokenRequest
import com.privevex.common.components.MessageItem
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.ui.viewimpl.BaseView
import com.privevex.common.util.AppLogger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import me.pushy.sdk.Pushy

class PushTokenPresenter : BasePresenter<BaseView>() {
    /**
     * Both token flows share this. Each chain clears it in doFinally, which also disposes any
     * other chain still held in it.
     */
    val compositeDisposable = CompositeDisposable()

    fun extractAndSaveCurrentToken(context: Context) {
        val currentToken = SettingProvider.getPushToken()
        AppLogger.log("currentToken = $currentToken")
        // A fresh token is fetched when no token is stored, no provider is stored, FCM is the
        // stored provider, or Pushy is stored but not registered on this device. A stored FCM
        // token is therefore always fetched and sent again.
        if (TextUtils.isEmpty(currentToken) || currentProvider == null || currentProvider == PushProvider.FCM || (currentProvider == PushProvider.PUSHY && !Pushy.isRegistered(context))) {
            // If Firebase does not answer within 10 seconds, the timeout errors the Single, so a
            // stalled FCM fetch also ends up in the Pushy branch.
            compositeDisposable.add(
                    Single.create<TokenInfo> { emitter ->
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                AppLogger.error("Fetching FCM registration token failed " + task.exception)
                                // Failing the Single here is what sends the chain into
                                // onErrorResumeNext and the Pushy fallback.
                                emitter.onError(Exception("Fetching FCM registration token failed " + task.exception, task.exception))
                                return@addOnCompleteListener
                            }
                            val token = task.result

                            AppLogger.log("fcm token = " + token)
                            emitter.onSuccess(TokenInfo(PushProvider.FCM, token))
                        }
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .timeout(10, TimeUnit.SECONDS)
                            .doOnError { throwable -> AppLogger.error("fcm error = $throwable") }
                            .onErrorResumeNext { _ ->
                                AppLogger.error("onErrorResumeNext ")
                                // Fall back to Pushy when FCM is unavailable
                                Single.create<TokenInfo> { emitter ->
                                    if (Pushy.isRegistered(context)) {
                                        // Any existing Pushy registration is removed before
                                        // registering again, on the io scheduler set below.
                                        Pushy.unregister(context)
                                    }
                                    // If register throws, Single.create turns the exception into
                                    // an error, so the whole chain fails and the error callback
                                    // logs it.
                                    val token = Pushy.register(context)
                                    AppLogger.log("Pushy.register success token = $token")
                                    emitter.onSuccess(TokenInfo(PushProvider.PUSHY, token))
                                }
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError { throwable -> AppLogger.error("pushy error = $throwable") }
                            }
                            .flatMapCompletable { tokenInfo ->
                                saveTokenCompletable(tokenInfo, context)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnComplete {
                                            AppLogger.log("Save token on server " + tokenInfo.provider + " : " + tokenInfo.token)
                                        }
                            }
                            .doFinally {
                                // Runs after success, error or disposal, and disposes everything
                                // in compositeDisposable, this chain included.
                                compositeDisposable.clear()
                            }
                            .subscribe({
                                AppLogger.log("Push register success")
                            },
                                    { throwable ->
                                        AppLogger.log("Push register error $throwable")
                                        showError(MessageItem("Push register error $throwable"))
                                    })
            )
        } else
            if (currentProvider == PushProvider.PUSHY) {
                // This branch is reached only with a stored token and a registered Pushy provider.
                // No server call is made; only the Pushy listener is started.
                Pushy.listen(context)
            }
    }

    /**
     * Maps the stored provider name through PushProvider.getByName. A null or empty stored name
     * gives null, which makes extractAndSaveCurrentToken fetch a new token.
     */
    val currentProvider: PushProvider?
        get() {
            val provider = SettingProvider.getPushProvider()
            return if (TextUtils.isEmpty(provider)) {
                null
            } else PushProvider.getByName(provider)
        }

    fun saveTokenCompletable(data: TokenInfo, context: Context): Completable {
        // A null or empty token fails at once without a request, so the !! below only ever sees a
        // non-empty token.
        return if (TextUtils.isEmpty(data.token)) {
            Completable.error(Exception("Token is empty"))
        } else SaveTokenRequest(data.provider, data.token!!)
                .observable
                .onErrorResumeNext { throwable: Throwable ->
                    AppLogger.error("saveTokenCompletable onErrorResumeNext = $throwable")
                    AppLogger.error("saveTokenCompletable onErrorResumeNext = " + Thread.currentThread())
                    // On a failed request, the provider's registration is undone: Pushy is
                    // unregistered, or the Firebase installation and token are deleted. The
                    // original error is then passed on.
                    when (data.provider) {
                        PushProvider.PUSHY -> {
                            Pushy.unregister(context)
                        }
                        PushProvider.FCM -> {
                            FirebaseInstallations.getInstance().delete()
                            FirebaseMessaging.getInstance().deleteToken()
                        }
                        else -> {}
                    }
                    Observable.error(throwable)
                }
                .doOnComplete {
                    // Provider and token are saved only after the request completes, so a failed
                    // save leaves in place the previous values that extractAndSaveCurrentToken
                    // checks.
                    SettingProvider.setPushProvider(data.provider)
                    SettingProvider.setPushToken(data.token)
                }.ignoreElements()
    }

    fun saveTokenOnServer(provider: PushProvider, token: String?, context: Context) {
        AppLogger.log("saveTokenOnServer provider = $provider token = $token")
        // Unlike saveTokenCompletable, this rejects a null or empty token before any Rx chain is
        // built.
        if (token == null || token.isEmpty()) {
            showError(MessageItem("Token is Empty"))
            return
        }
        compositeDisposable.add(
                saveTokenCompletable(TokenInfo(provider, token), context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            compositeDisposable.clear()
                        }
                        .subscribe({
                            showSuccess(MessageItem("Token saved on server!"))
                        },
                                { throwable: Throwable ->
                                    AppLogger.error("saveTokenOnServer exception = $throwable")
                                    showError(MessageItem("saveTokenOnServer exception = $throwable"))
                                })
        )
    }

    /**
     * Both message callbacks have empty bodies, so the errors and successes passed to them above
     * reach only the log.
     */
    override fun showError(errorItem: MessageItem) {
    }

    override fun showSuccess(errorItem: MessageItem) {
    }

    /**
     * token is nullable; saveTokenCompletable treats null the same as an empty token.
     */
    data class TokenInfo(val provider: PushProvider, val token: String?)
}
