/*
 * Carries a dialog fragment inside a MessageEvent whose code the constructor fixes through super.
 * A subscriber can tell it apart by that code and then read getBaseDialogFragment.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;

/**
 * Always posted with SHOW_DIALOG: the subscribing activity shows the dialog.
 */
public class DialogMessageEvent extends MessageEvent {
    protected BaseDialogFragment mBaseDialogFragment;

    public DialogMessageEvent(BaseDialogFragment dialogFragment) {
        super(MessageEventCode.SHOW_DIALOG);
        mBaseDialogFragment = dialogFragment;
    }

    public BaseDialogFragment getBaseDialogFragment() {
        return mBaseDialogFragment;
    }
}
