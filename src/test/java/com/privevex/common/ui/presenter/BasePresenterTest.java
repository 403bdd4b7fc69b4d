/*
 * Checks where BasePresenter sends an error: to the attached view while one is attached, and to a
 * toast after detachView. The LoadPresenter subclass wraps a Throwable in a MessageItem, and
 * Screen records that item's message.
 */
package com.privevex.common.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    static class Screen implements ErrorView {
        String shown;

        @Override
        public void showError(Presenter presenter, MessageItem messageItem) {
            shown = messageItem.getMessage();
        }

        @Override
        public void networkError(Presenter presenter, MessageItem messageItem) {
        }
    }

    static class LoadPresenter extends BasePresenter<Screen> {
        void fail(Throwable t) {
            showError(new MessageItem(t));
        }
    }

    @Test
    public void errorGoesToAttachedViewAndToToastOnceDetached() {
        // Util gets the application before any error is shown.
        Util.init(RuntimeEnvironment.getApplication());
        LoadPresenter presenter = new LoadPresenter();
        Screen screen = new Screen();

        presenter.attachView(screen);
        presenter.fail(new IllegalStateException("no connection"));
        assertEquals("no connection", screen.shown);

        presenter.detachView();
        // Clearing shown lets the later assertNull prove that the detached view received nothing,
        // rather than still holding the first message.
        screen.shown = null;
        presenter.fail(new IllegalStateException("timed out"));
        assertNull(screen.shown);
        assertEquals("timed out", ShadowToast.getTextOfLatestToast());
    }
}
