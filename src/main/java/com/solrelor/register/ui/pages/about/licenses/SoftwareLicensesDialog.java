/*
 * Shows a dialog holding a block of license text and a close button. newInstance keeps the text
 * only in an instance field, not in the arguments Bundle. onCreateDialog inflates the layout,
 * binds its views through ButterKnife, then fills the text and wires the button. onDestroy
 * releases those bindings.
 */
package com.solrelor.register.ui.pages.about.licenses;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.AppLogger;

public class SoftwareLicensesDialog extends DialogFragment {
    /**
     * Class.toString() gives "class " followed by the fully qualified name, and that string is the
     * tag.
     */
    public static final String TAG = SoftwareLicensesDialog.class.toString();

    private Unbinder unbinder;

    @BindView(R.id.cfb_dg_software_licenses_close)
    CustomFontButton closeButton;

    @BindView(R.id.tv_dg_software_licenses_licenses)
    TextView licensesText;

    private String licenses;

    public static SoftwareLicensesDialog newInstance(String licenses) {
        SoftwareLicensesDialog dialog = new SoftwareLicensesDialog();
        dialog.licenses = licenses;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            AppLogger.error("activity is null in %s", this.toString());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_software_licenses, null);

        // Binding has to come before the two lines below that use closeButton and licensesText,
        // because those fields are filled here. The returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(SoftwareLicensesDialog.this, view);
        builder.setView(view);

        closeButton.setOnClickListener((__) -> dismiss());
        licensesText.setText(licenses);
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields. A second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
