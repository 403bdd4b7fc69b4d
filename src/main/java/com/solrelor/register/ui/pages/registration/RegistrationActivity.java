/*
 * Hosts the registration screen as an activity whose layout is activity_base, and reports
 * R.id.content to the base class as the fragment container; show starts it from any context.
 */
package com.solrelor.register.ui.pages.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.ui.activities.BaseAppActivity;

public class RegistrationActivity extends BaseAppActivity {
    @BindView(R.id.content)
    FrameLayout mContent;

    public static void show(final Context context) {
        final Intent in = new Intent(context, RegistrationActivity.class);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP closes activities above an
        // existing instance instead of stacking another copy.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    protected void checkIntentExtra(final Bundle extra) {

    }
}
