/*
 * Shows a dialog with a toolbar where the user picks an email address or a phone number for a
 * receipt, using two swipeable tabs, and passes the choice to a caller-supplied listener.
 * newInstance puts the strings into the arguments and sets the client and listener as fields.
 * onArguments reads the strings back, and onViewCreated then builds the pager. The pager's adapter
 * creates an email page at position 0 and a phone page at any other position. Each page turns the
 * shared save button on or off through SaveButtonActiveListener, and save sends the current page's
 * value to the email or phone callback depending on the position.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings.send

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solrelor.register.R
import com.solrelor.register.components.enums.HomeIcon
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.dao.LoyalClient
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar
import com.solrelor.register.ui.views.CustomButton
import com.privevex.common.ui.views.customfont.CustomFontButton
import com.privevex.common.ui.views.customfont.CustomFontTabLayout
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendReceiptPagerFragment : BaseDialogFragmentWithToolbar() {

    /**
     * Stays null until initViewPager runs from onViewCreated.
     */
    private var sendOptionsAdapter: SendOptionsAdapter? = null

    /**
     * Both lateinit fields are read from the arguments newInstance stores, in onArguments.
     */
    private lateinit var saveBtnText : String
    private lateinit var firstPrepaymentEmail : String
    /**
     * Only the arguments bundle survives when a fragment is rebuilt from saved state, so this
     * field and the listener are null after that.
     */
    private var client : LoyalClient? = null

    /**
     * Read only in onViewCreated, so setDeleteBtnVisibility takes effect only if it is called
     * before the view is created.
     */
    private var deleteBtnVisibility = true

    private var onDataSelectedListener: OnSendReceiptDataSelected? = null
    /**
     * Forwards data callbacks to the outer listener. Back is routed through onNavigationClick, so
     * the outer listener is notified once and the base navigation still runs.
     */
    private val modifiedDataSelectedListener = object : OnSendReceiptDataSelected {
        override fun onPhoneSelected(phone: String) {
            onDataSelectedListener?.onPhoneSelected(phone)
        }

        override fun onEmailSelected(email: String) {
            onDataSelectedListener?.onEmailSelected(email)
        }

        override fun onClear() {
            onDataSelectedListener?.onClear()
        }

        override fun onBackPressed() {
            this@SendReceiptPagerFragment.onNavigationClick()
        }
    }

    fun setOnDataSelectedListener(onDataSelectedListener: OnSendReceiptDataSelected) {
        this.onDataSelectedListener = onDataSelectedListener
    }

    companion object {

        fun newInstance(onDataSelectedListener: OnSendReceiptDataSelected?, client: LoyalClient?, firstPrepaymentEmail: String, saveBtnText : String): SendReceiptPagerFragment {
            val args = Bundle()
            // The title id and both strings go through the arguments bundle; the client and
            // listener are held in fields of this instance.
            args.putInt("arg_title_id", R.string.send_receipt_settings_title)
            args.putString("arg_first_prepayment_email", firstPrepaymentEmail)
            args.putString("arg_save_btn_text", saveBtnText)

            val fragment = SendReceiptPagerFragment()
            fragment.arguments = args
            fragment.client = client
            fragment.onDataSelectedListener = onDataSelectedListener
            return fragment
        }
    }

    interface OnSendReceiptDataSelected {
        fun onPhoneSelected(phone: String)
        fun onEmailSelected(email: String)
        fun onClear()
        fun onBackPressed()
    }

    /**
     * getItemCount follows the size of options, but createFragment picks the page by position
     * alone. The email title must therefore come first in options.
     */
    class SendOptionsAdapter : FragmentStateAdapter {

        var options : ArrayList<String> = ArrayList()
        var client : LoyalClient? = null
        lateinit var firstPrepaymentEmail: String

        lateinit var btnActiveListener: SaveButtonActiveListener

        /**
         * This constructor leaves firstPrepaymentEmail and btnActiveListener unset, and
         * createFragment would throw on reading them.
         */
        constructor(fragment: Fragment) : super(fragment)

        constructor(fragment: Fragment, items : ArrayList<String>, client: LoyalClient?, firstPrepaymentEmail : String, listener : SaveButtonActiveListener) : this (fragment) {
            this.options = items
            this.client = client
            this.firstPrepaymentEmail = firstPrepaymentEmail
            this.btnActiveListener = listener
        }

        override fun getItemCount(): Int {
            return options.size
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0){
                EmailInputFragment.newInstance(client, firstPrepaymentEmail, btnActiveListener)
            } else {
                PhoneInputFragment.newInstance(client, btnActiveListener)
            }
        }
    }

    /**
     * Pages call this with their input's validity, and the call ends in onChangeSaveBtnActive.
     */
    interface SaveButtonActiveListener{
        fun onSetSaveBthActive(active : Boolean)
    }

    // The dialog is hidden while the phone receipt web fragment is shown on top of it
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Because the subscription is sticky, registering in onStart also delivers the latest
        // posted event. If that event was SHOW, the dialog hides as soon as it starts.
        when (event.messageCode) {
            MessageEventCode.SHOW_PHONE_RECEIPT_WEB_FRAGMENT -> dialog?.hide()
            MessageEventCode.HIDE_PHONE_RECEIPT_WEB_FRAGMENT -> dialog?.show()
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events are received only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onArguments(args: Bundle) {
        super.onArguments(args)
        // A missing value becomes "", so the lateinit fields are always set before initViewPager
        // reads firstPrepaymentEmail.
        firstPrepaymentEmail = args.getString("arg_first_prepayment_email") ?: ""
        saveBtnText = args.getString("arg_save_btn_text") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        // The delete item's visibility is set once here from deleteBtnVisibility.
        requireView().requireViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id
            .menu_delete).isVisible = deleteBtnVisibility
        // The save button is a different view class on mobile and on other devices. Both get the
        // same caption, and a missing view is skipped by the safe call.
        if(Util.isMobile()){
            requireView().findViewById<CustomFontButton>(R.id.save_button)?.text = saveBtnText
        } else {
            requireView().findViewById<CustomButton>(R.id.save_button)?.text = saveBtnText
        }
        requireView().findViewById<View>(R.id.save_button)?.setOnClickListener { onSaveBtnClick() }
        // Starts disabled until a page reports valid input through SaveButtonActiveListener.
        requireView().findViewById<View>(R.id.save_button)?.isEnabled = false
        requireView().findViewById<CustomButton>(R.id.cancel_button)?.setOnClickListener {
            // Cancel notifies the listener and then dismisses directly, without going through
            // onNavigationClick.
            onDataSelectedListener?.onBackPressed()
            dismiss()
        }
    }

    private fun initViewPager() {
        // The order gives email at position 0 and phone at position 1, matching createFragment and
        // the tab titles.
        val titles =
            arrayListOf(Util.getString(R.string.send_receipt_email), Util.getString(R.string.send_receipt_phone))
        sendOptionsAdapter = SendOptionsAdapter(this, titles,  client, firstPrepaymentEmail, object : SaveButtonActiveListener{
            override fun onSetSaveBthActive(active: Boolean) {
                onChangeSaveBtnActive(active)
            }

        })
        requireView().requireViewById<ViewPager2>(R.id.view_pager).adapter = sendOptionsAdapter
        // When the page changes, the newly shown page is asked to revalidate, so the save button
        // reflects that page and not the previous one. A page that doesn't exist yet gives null
        // and is skipped.
        requireView().requireViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // FragmentStateAdapter tags its page fragments as "f" + item id
                val currentFragment = childFragmentManager.findFragmentByTag("f" + requireView().requireViewById<ViewPager2>(R.id.view_pager).currentItem) as IInputFragment?
                currentFragment?.revalidateButton()
                super.onPageSelected(position)
            }
        })
        // Tab labels come from titles by position, so the tab order matches the pages.
        TabLayoutMediator(
            requireView().findViewById<CustomFontTabLayout>(R.id.tabs) as TabLayout,
            requireView().requireViewById(R.id.view_pager)
        ) { tab, position -> tab.text = titles[position] }.attach()
    }

    override fun getHomeUpIconId(): Int {
        return HomeIcon.BACK.iconRes
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId){
            // Delete clears through the wrapper; the base handler still runs afterward and its
            // result is returned.
            R.id.menu_delete -> modifiedDataSelectedListener.onClear()
        }
        return super.onMenuItemClick(item)
    }

    override fun onNavigationClick() {
        // The listener hears about back before the base navigation handling runs.
        onDataSelectedListener?.onBackPressed()
        super.onNavigationClick()
    }

    fun setDeleteBtnVisibility(visibility : Boolean){
        this.deleteBtnVisibility = visibility
    }

    fun onSaveBtnClick() {
        // With the default item ids, the tag is "f" plus the position. For example, the phone page
        // at currentItem 1 is found as "f1".
        val currentFragment = childFragmentManager.findFragmentByTag("f" + requireView().requireViewById<ViewPager2>(R.id.view_pager).currentItem) as IInputFragment?
        if (currentFragment == null) {
            AppLogger.error("Current inputFragment is null")
            return
        }
        // Position 0 is the email page and any other position is the phone page; the value comes
        // from whichever page is current.
        if (requireView().requireViewById<ViewPager2>(R.id.view_pager).currentItem == 0) {
            onDataSelectedListener?.onEmailSelected(currentFragment.getValue())
        } else {
            onDataSelectedListener?.onPhoneSelected(currentFragment.getValue())
        }
    }

    fun onChangeSaveBtnActive(value : Boolean) {
        // Safe call: no change if the layout has no save button.
        requireView().findViewById<View>(R.id.save_button)?.isEnabled = value
    }

    /**
     * These ids give the base dialog class its layout, toolbar, menu and title view.
     */
    override fun getViewLayoutID() = R.layout.send_receipt_pager_fragment

    override fun getToolbarResId() = R.id.toolbar

    override fun getMenuResId() = R.menu.send_receipt_select_menu

    override fun getTitleToolbarResId() = R.id.toolbar_title

}
