/*
 * Provides static helpers shared by status presenters: one container for their subscriptions and a
 * single-permit semaphore used as an in-progress marker. lock and unlock work on new threads, so
 * neither blocks the caller. isInProgress is true only while some thread is queued for the permit,
 * that is, after a lock whose thread found the permit already taken.
 */
package com.solrelor.register.ui.presenters.payment;

import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.Semaphore;

public abstract class IboxBaseStatusPresenter extends BasePresenter {

    private static final Semaphore SEMAPHORE_WAIT = new Semaphore(1, false);

    protected static CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected static void lock() {
        new Thread(() -> {
            try {
                SEMAPHORE_WAIT.acquire();
            } catch (InterruptedException ignored) {
            }
        }).start();
    }

    protected static void unlock() {
        new Thread(SEMAPHORE_WAIT::release).start();
    }

    public static boolean isInProgress() {
        return SEMAPHORE_WAIT.hasQueuedThreads();
    }

    public static void dispose() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
