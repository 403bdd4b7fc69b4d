/*
 * Shows the printing queue and keeps it current by listening to printer command events through a
 * delegate print presenter. After attach, each completed or failed command triggers a fresh read
 * of the shared queue. Intermediate progress and subscribe events are ignored.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.dao.PrintingItem;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.service.PrintingQueue;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.viewimpl.settings.VPrintingQueueView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import java.util.List;

public class PrintingQueuePresenter extends BasePresenter<VPrintingQueueView> implements PrinterSubscriber {

    private final PrintingCommandPresenter printingCommandPresenter;

    public PrintingQueuePresenter(PrintingCommandPresenter printingCommandPresenter) {
        this.printingCommandPresenter = printingCommandPresenter;
    }

    /**
     * The view is attached before the delegate is set up and the subscription made, so the first
     * updateQueue call and any early callback find a view.
     */
    public void onFirstViewAttached(VPrintingQueueView viewImpl) {
        super.attachView(viewImpl);
        printingCommandPresenter.onFirstAttached(viewImpl);
        printingCommandPresenter.outsideSubscribe(this);
        updateQueue();
    }

    @Override
    public void detachView() {
        // Unsubscribing first stops queue callbacks before the delegate and this presenter drop
        // their views.
        printingCommandPresenter.outsideUnsubscribe(this);
        printingCommandPresenter.detachView();
        super.detachView();
    }

    @Override
    public void onError(PrinterCommand<?> command, Throwable t) {
        AppLogger.log("onError");
        updateQueue();
    }

    @Override
    public void onComplete(PrinterCommand<?> command) {
        AppLogger.log("onComplete");
        updateQueue();
    }

    @Override
    public void onNext(PrinterCommand<?> command, PrintingState readyState) {
    }

    @Override
    public void onSubscribe(PrinterCommand command, int connectionId) {
    }

    public void updateQueue() {
        if (baseView == null) return;
        final List<PrintingItem> queue = PrintingQueue.INSTANCE.getQueue();
        // An empty queue shows a placeholder message instead of an empty list.
        if (queue.isEmpty()) {
            baseView.showEmptyMessage();
        } else {
            baseView.updateQueue(queue);
        }
    }
}
