/*
 * Maps each listed UI class (activities, fragments, dialogs, a view) to a description of its
 * onMessageEvent(MessageEvent) handler, so EventBus can find subscriber methods from a table
 * instead of scanning each class by reflection. The static block fills one shared map once, when
 * the class is initialised, through putIndex. After that the map is only read by
 * getSubscriberInfo, which EventBus calls with the class of each object passed to register. An
 * EventBus instance uses this table only when an instance of it has been added to that bus's
 * builder.
 */
package com.solrelor.register;

import com.solrelor.register.components.events.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Each entry describes exactly one class and says nothing of its subclasses or superclasses, so a
 * registered class that is not listed here gets null from this index.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object. It is written only during static initialisation,
     * so later reads from any thread see the finished map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Entries go in through putIndex, which keys on the subscriber class; a class listed twice
        // would keep only its last entry, as HashMap.put replaces the old value.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The arguments are the subscriber class, true for the superclass-check flag, and its
        // handler list. Each handler is given by method name, event type, thread mode, priority
        // and sticky flag. The name is looked up on that class with MessageEvent as the parameter
        // type, so renaming a handler or changing its parameter breaks this entry when the class
        // registers. MAIN delivers on the Android main thread. Sticky true also hands the latest
        // sticky MessageEvent to the handler as soon as the object registers.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.settings.equipment.SimpleSettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.catalog.current.receipt.settings.ReceiptSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.nomenclature.NomenclatureListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.views.bill.ReceiptRefundItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.activities.BaseAppActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.clients.ClientListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.orders.OrderDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.settings.payment.PaymentSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.settings.equipment.EquipmentNotActiveSettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // This handler uses the three-argument form, which the library fills with priority 0 and
        // sticky false. So this subscriber only gets MessageEvents posted after it registers,
        // unlike the entries with the trailing true.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.catalog.CatalogPagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.history.HistoryMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.orders.OrderReceiptFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Non-sticky like the catalog pager entry, so events posted before this fragment registers
        // are not replayed to it.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.reports.ShiftFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.bill.payment.card_other.PaymentOtherCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.dialogs.catalog.ViewItemDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.bill.payment.cash.PaymentCashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.orders.OrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.history.HistoryPagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.activities.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.catalog.current.receipt.ReceiptFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Non-sticky as well, while HistoryMainFragment and HistoryPagerFragment above are sticky.
        // An event posted with postSticky before these history screens register reaches those two
        // but not this one.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.history.HistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.settings.MainSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.dialogs.catalog.MobileViewItemDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.bill.refund.RefundActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Non-sticky handler on the main thread. A MessageEvent reaches this dialog only while it
        // is registered.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.history.HistoryDocumentDetailDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.bill.finalize.FinalizeReceiptFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.clients.ClientMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Non-sticky, unlike the other equipment settings fragments in this table, which are
        // registered with sticky true.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.settings.equipment.FiscalSettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Last entry. All handlers in this table share priority 0, so none is ordered ahead of
        // another by priority.
        putIndex(new SimpleSubscriberInfo(com.solrelor.register.ui.pages.catalog.CatalogByCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * Only called from the static block, before getSubscriberInfo can run. The key is taken from
     * the info itself, so it always matches the class passed to SimpleSubscriberInfo.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup, with no walk up the class hierarchy. A subclass of a listed activity
        // or fragment that is not itself listed misses here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches give the same result as returning the map value directly: the stored info,
        // or null for an unlisted class. A null tells EventBus this index has nothing for the
        // class, and it then falls back to reflection for it.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
