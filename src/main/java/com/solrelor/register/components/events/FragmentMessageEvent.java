package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.ui.fragments.BaseFragment;

/**
 * Always posted with SHOW_FRAGMENT. With the no-arg constructor, the fragment stays null and the
 * activity shows nothing.
 */
public class FragmentMessageEvent extends MessageEvent {
    protected BaseFragment mBaseFragment;

    public FragmentMessageEvent() {
        super(MessageEventCode.SHOW_FRAGMENT);
    }

    public FragmentMessageEvent(BaseFragment fragment) {
        super(MessageEventCode.SHOW_FRAGMENT);
        mBaseFragment = fragment;
    }

    public BaseFragment getBaseFragment() {
        return mBaseFragment;
    }
}
