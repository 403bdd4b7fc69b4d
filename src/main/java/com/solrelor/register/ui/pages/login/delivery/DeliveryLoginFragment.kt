/*
 * Shows an email and password login form, sends login attempts to a presenter and answers the
 * presenter's callbacks with toasts, button state and EventBus messages. In onViewCreated the
 * presenter gets its dependencies from the application component, the controls are wired, and then
 * the presenter is attached. onDestroyView reverses this by clearing the click subscriptions
 * before detaching the presenter. A button tap, the keyboard action on the password field and a
 * granted login permission all go through login, which stores a device identifier before calling
 * the presenter. Login success and password recovery leave the fragment as EventBus messages.
 */
package com.solrelor.register.ui.pages.login.delivery

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView

import butterknife.BindView

import com.jakewharton.rxbinding3.view.clicks
import com.solrelor.register.AppBase
import com.solrelor.register.BuildConfig
import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.presenters.DeliveryLoginPresenter
import com.solrelor.register.ui.viewimpl.DeliveryLoginView
import com.solrelor.register.utils.permission.AppPermissionHelper
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

import io.reactivex.disposables.CompositeDisposable

import java.util.UUID
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class DeliveryLoginFragment :
        BaseFragment(),
        DeliveryLoginView {

    companion object {
        fun createInstance() : DeliveryLoginFragment{
            return DeliveryLoginFragment()
        }
    }

    /**
     * Holds the two click subscriptions made in initControls; onDestroyView clears it so they do
     * not outlive the bound views.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Created together with the fragment, but its dependencies are injected only in onViewCreated,
     * before attachView.
     */
    private val presenter: DeliveryLoginPresenter = DeliveryLoginPresenter()

    /**
     * Nullable, unlike the other bound views, so every scroll call below uses safe calls and does
     * nothing when the view is absent.
     */
    @JvmField
    @BindView(R.id.root_layout)
    var rootScroll: ScrollView? = null

    @BindView(R.id.login_button)
    lateinit var loginButton: Button

    @BindView(R.id.btn_forgot_password)
    lateinit var buttonForgotPassword: Button

    @BindView(R.id.ti_email)
    lateinit var emailInput: EditText

    @BindView(R.id.ti_password)
    lateinit var passwordInput: EditText

    override fun getViewLayoutID(): Int {
        return R.layout.fragment_login_delivery
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (context?.applicationContext as AppBase).appComponent.inject(this.presenter)
        initControls()
        presenter.attachView(this)

        if(BuildConfig.BUILD_TYPE == "debug") {
            emailInput.setText("tester@mail.example")
            passwordInput.setText("PASSWORD_PLACEHOLDER")
        }
    }

    @Override
    override fun onDestroyView() {
        compositeDisposable.clear()
        presenter.detachView()
        super.onDestroyView()
    }

    @Override
    override fun onPermissionsGranted(requestCode: Int) {
        super.onPermissionsGranted(requestCode)
        // Only the login request code leads to an action here; other codes get just the base class
        // handling.
        when(requestCode){
            AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN -> {
                // Passes true because this callback runs only once the permission has been
                // granted.
                login(true, emailInput.text.toString(), passwordInput.text.toString())
            }
        }
    }

    /**
     * The device id is saved before each presenter call, so it is already stored when the
     * presenter handles the attempt.
     */
    private fun login(permissionGranted: Boolean, email: String, password: String){
        val imie = getIMEI()
        AppLogger.log("imei = $imie")
        AccountStorage.getInstance().saveDeviceId(imie)
        presenter.onLoginClick(permissionGranted, email, password)
    }

    /**
     * Returns the device id, falling back to ANDROID_ID or a random UUID.
     */
    fun getIMEI(): String {
        // Reading the telephony id can throw, for example a SecurityException when the phone-state
        // permission is missing; that case falls back to ANDROID_ID in the catch block.
        var imei : String?
        try {
            val manager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (manager.deviceId != null) {
                imei = manager.deviceId
            } else {
                // ANDROID_ID is read when the telephony id is null or cannot be read.
                imei = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID)
            }
        } catch (ex: Exception) {
            AppLogger.error("ex = $ex")
            imei = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID)
        }
        // TextUtils.isEmpty is true for null as well as an empty string, so the assertion is
        // reached only with a non-empty value; otherwise each call returns a new random UUID.
        return if (TextUtils.isEmpty(imei)) UUID.randomUUID().toString() else imei!!
    }

    fun initControls(){
        // throttleFirst lets only the first tap in each 500 ms window through; taps at 0, 200 and
        // 600 ms start login at 0 and 600.
        compositeDisposable.add(
                loginButton.clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe({
                            // The permission state is read at the moment of each tap and passed to
                            // the presenter together with the current field texts.
                            login(
                                    permissionGranted = isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN),
                                    email = emailInput.text.toString(),
                                    password = passwordInput.text.toString())
                        }, {throwable ->
                            AppLogger.error(throwable.toString())
                        })
        )

        compositeDisposable.add(
                buttonForgotPassword.clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe({
                            EventBus.getDefault().post(MessageEvent(MessageEventCode.START_PASSWORD_RECOVERY))
                        }, {throwable ->
                            AppLogger.error(throwable.toString())
                        })
        )

        emailInput.apply {
            // Any editor action on the email field moves focus to the password field and is
            // consumed.
            setOnEditorActionListener { v, actionId, event ->
                passwordInput.requestFocus()
                true
            }

            setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus){
                    // Scrolls by the scroll view's full height, or by 0 before its height is
                    // known; ScrollView clamps the offset, so this reaches the bottom.
                    rootScroll?.postDelayed({
                        rootScroll?.scrollBy(0, rootScroll?.height?: 0)
                    }, 400)
                }
            }

            setOnTouchListener { v, event ->
                rootScroll?.postDelayed({
                    rootScroll?.scrollBy(0, rootScroll?.height?: 0)
                }, 300)

                // Returning false leaves the touch to the EditText, so focus and the cursor still
                // work as usual.
                false
            }
        }

        passwordInput.apply {
            setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus) {
                    rootScroll?.postDelayed({
                        rootScroll?.fullScroll(View.FOCUS_DOWN)
                    }, 400)
                }
            }

            // Unlike the button, this path has no throttle, so every editor action starts a login.
            setOnEditorActionListener { v, actionId, event ->
                login(
                        permissionGranted = isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN),
                        email = emailInput.text.toString(),
                        password = passwordInput.text.toString())
                true
            }
        }
    }

    @Override
    override fun onSuccess() {
        EventBus.getDefault().post(MessageEvent(MessageEventCode.LOGIN_SUCCESS))
    }
    @Override
    override fun showErrorDataLoad() {
        Util.showToast(R.string.common_sync_error)
    }
    @Override
    override fun showLoginSuccess() {
        Util.showToast(R.string.activation_success)
    }
    @Override
    override fun showDataIncorrectMessage() {
        Util.showToast(R.string.auth_password_or_login_error)
    }
    @Override
    override fun startLoading() {
        AppLogger.log("startLoading")
        // The button stays disabled until endLoading, which blocks repeated taps while a request
        // is running.
        loginButton.isEnabled = false
        // A sticky post keeps the progress event for subscribers that register after it was sent.
        EventBus.getDefault().postSticky(MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR, true))
    }
    @Override
    override fun endLoading() {
        loginButton.isEnabled = true
        hideProgressBar(null)
    }
    @Override
    override fun showErrorNetwork() {
        Util.showToast(R.string.network_is_not_available)
    }

    /**
     * Uses the login request code so that a grant after the dialog comes back through
     * onPermissionsGranted.
     */
    override fun showPermissionDescriptionDialog() {
        showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_LOGIN)
    }

    override fun showAuthError() {
        Util.showToast(R.string.auth_password_or_login_error)
    }
}
