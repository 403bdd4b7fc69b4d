/*
 * Side menu panel that inflates its layout, binds its views with ButterKnife and lists menu
 * entries through LeftMenuAdapter. It shows either the current staff profile or an offline block,
 * depending on whether the store is activated. It also shows the app version and the Android ID,
 * and tapping the ID copies it to the clipboard. While attached to a window the view is registered
 * on the default EventBus, and a STAFF_LIST_UPDATED message reruns init() to refresh the profile.
 * Item clicks and logout are passed on to listeners set by the owner.
 */
package com.solrelor.register.ui.views;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.LeftMenuItem;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.ui.adapters.LeftMenuAdapter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeftSideMenuView extends FrameLayout {

    @BindView(R.id.userNameShortView)
    CustomFontTextView mUserNameShortView;
    @BindView(R.id.userNameView)
    CustomFontTextView mUserNameView;
    @BindView(R.id.user_personal_id)
    CustomFontTextView userPersonalIdView;
    @BindView(R.id.loginView)
    CustomFontTextView mLoginView;
    @BindView(R.id.layout_online)
    LinearLayout mLayoutOnline;
    @BindView(R.id.layout_offline)
    FrameLayout mLayoutOffline;

    @BindView(R.id.left_menu_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.device_id_view)
    CustomFontTextView deviceIdView;
    @BindView(R.id.version_view)
    CustomFontTextView versionView;
    /**
     * Optional; logout taps are ignored while it is null.
     */
    protected onLogoutListener mOnLogoutListener;
    protected LeftMenuAdapter mAdapter;

    public LeftSideMenuView(@NonNull Context context) {
        this(context, null);
    }

    public LeftSideMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. The layout must be inflated and bound before the RecyclerView and text
     * views are touched. mAdapter is created here, so setOnItemClickListener, selectItem and
     * getSelected work only after construction.
     */
    @SuppressLint({"HardwareIds", "SetTextI18n"})
    public LeftSideMenuView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_left_side_menu, this);
        ButterKnife.bind(this, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new LeftMenuAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        init();

        versionView.setText(Util.getString(R.string.left_menu_version) + " " + SysTools.getVersionName(Util.getApplicationContext()));
        deviceIdView.setText(Util.getString(R.string.left_menu_device_id) + " " + Util.getAndroidId());

        // Copies the bare Android ID, without the label prefix, as a labelled plain-text clip. If
        // the clipboard service is unavailable, nothing is copied and no toast is shown.
        deviceIdView.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) Util.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(Util.getString(R.string.clipboard_label_device_id), Util.getAndroidId());
                clipboard.setPrimaryClip(clip);
                Util.showErrorToast(Util.getString(R.string.toast_device_id_copied));
            }
        });
    }

    public void setOnItemClickListener(LeftMenuAdapter.OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnLogoutListener(onLogoutListener onLogoutListener) {
        mOnLogoutListener = onLogoutListener;
    }

    @OnClick(R.id.btnOut)
    public void onViewClicked() {
        if (mOnLogoutListener != null) {
            mOnLogoutListener.onLogout();
        }
    }

    /**
     * Marks the item in the adapter by its code; a null item is ignored.
     */
    public void selectItem(LeftMenuItem item) {
        if (item != null) {
            mAdapter.setSelected(item.getCode());
        }
    }

    public LeftMenuItem getSelected() {
        // Returns the adapter's item for whatever value the adapter reports as selected.
        return mAdapter.getItem(mAdapter.getSelected());
    }

    /**
     * Called from the constructor and again on each STAFF_LIST_UPDATED event. Exactly one of the
     * online and offline layouts is visible. When online, the staff member is looked up by the
     * stored staff ID; if none is found, the profile views keep their previous content.
     */
    protected void init() {
        boolean online = AccountStorage.storeActivated();
        mLayoutOnline.setVisibility(online ? VISIBLE : GONE);
        mLayoutOffline.setVisibility(online ? GONE : VISIBLE);

        if (online) {
            long sId = AccountStorage.getInstance().getStaffId();
            Staff s = Staffs.getStaff(sId);
            if (s != null) {
                mUserNameShortView.setText(s.getShortName());
                // The background is set before it is read, so changeDrawableColor tints this
                // circle drawable with the colour for the staff member's colour code.
                mUserNameShortView.setBackgroundResource(R.drawable.bg_circle_middle);
                Drawable background = mUserNameShortView.getBackground();

                AppColor color = AppColor.getByCode(s.getColor_id());
                Util.changeDrawableColor(background, color.getColor());

                mUserNameView.setText(s.getUsername());
                mLoginView.setText(s.getLogin());
                // The personal ID row is hidden when the value is null or empty.
                userPersonalIdView.setVisibility(TextUtils.isEmpty(s.getPersonal_id()) ?
                        GONE : VISIBLE);
                userPersonalIdView.setText(s.getPersonal_id());
            }
        }


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so events arrive only while the view is attached
        // and registration ends on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscription, so a STAFF_LIST_UPDATED posted before registration is still delivered
     * on attach. After handling, the sticky copy is removed so it is not redelivered. Other
     * message codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case STAFF_LIST_UPDATED: {
                init();
                if (event.isSticky()) {
                    EventBus.getDefault().removeStickyEvent(event);
                }
                break;
            }
        }
    }

    /**
     * Callback fired by the logout button.
     */
    public interface onLogoutListener {
        void onLogout();
    }
}
