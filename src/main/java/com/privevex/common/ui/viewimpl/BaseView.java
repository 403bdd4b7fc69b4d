package com.privevex.common.ui.viewimpl;

/**
 * Base ViewImplementer interface for views in MVP
 *
 */
public interface BaseView {
}
