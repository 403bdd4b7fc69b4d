/*
 * Shows a modal dialog that asks the user to pick a taxation system by name and reports its
 * numeric code back. newInstance keeps the names both in a field and in the arguments.
 * onCreateDialog inflates a layout into an AlertDialog, wires the cancel and OK buttons, then
 * fills the spinner. A spinner selection maps the chosen name to a code through
 * RussianTaxationHelper and enables OK, and each button notifies the listener before dismissing.
 * Key events, including back, are consumed and outside taps are ignored, so only the two buttons
 * close it.
 */
package com.solrelor.register.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrelor.register.R;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.ui.adapters.spinner.TaxationAdapter;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectTaxation extends DialogFragment {
    public static final String TAG = DialogSelectTaxation.class.getName();
    private static final String ARG_TAXATIONS = "taxations";

    private List<String> taxationList;

    private TaxationHelper taxationHelper;
    /**
     * Stays -1 until the spinner reports a user selection, so pressing OK before that passes -1 to
     * onTaxationSelected.
     */
    private int selectedTaxationCode = -1;
    private CustomButton okButton;
    private TaxationDialogListener taxationDialogListener;

    public static DialogSelectTaxation newInstance(List<String> taxations, TaxationDialogListener listener) {
        final DialogSelectTaxation dialog = new DialogSelectTaxation();
        dialog.setOnTaxationListener(listener);
        // The field holds the caller's list for this instance. The copy in the arguments lets the
        // list be rebuilt when the fragment is recreated without going through newInstance.
        dialog.taxationList = taxations;
        final Bundle args = new Bundle();
        args.putStringArrayList(ARG_TAXATIONS, new ArrayList<>(taxations));
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Перегруженный метод для создания диалога
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Получение используемой activity
        final Activity activity = getActivity();
        if (activity == null) {
            AppLogger.error("activity is null in %s", toString());
        }

        // Инициализация диалога
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_taxation, null);
        builder.setView(view);
        builder.setCancelable(false);
        // Returning true consumes every key event, including back, so the dialog cannot be closed
        // from the keyboard or the back button.
        builder.setOnKeyListener((dialog, keyCode, event) -> true);

        // Инициализация кнопок
        initButtons(view);

        // Must run after initButtons, because the spinner listener enables okButton, which is only
        // assigned there.
        initTaxationSpinner(activity, view);

        // Настройка внешнего вида диалога
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // On tablets the dialog takes half the screen width: a 1280-pixel-wide display gives 640
        // pixels, and the int cast drops any fraction.
        if (Util.isTablet()) {
            // Получение ширины экрана
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            // Получение layout параметров окна диалога
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // Вычисляем ширину, исходя из ширины экрана
            layoutParams.width = (int) (screenWidth * 0.5f);
            // Применяем параметры окна к диалогу
            dialog.getWindow().setAttributes(layoutParams);

            // Отключение закрытия диалога по нажатию вне его области
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    private void initButtons(View view) {
        // Кнопка отмены
        view.findViewById(R.id.cb_dg_select_taxation_cancel)
                .setOnClickListener(view1 -> {
                    // Событие нажатия "Отмена"
                    if (taxationDialogListener != null) {
                        taxationDialogListener.onCancelClick();
                    }
                    // Закрытие диалога
                    dismiss();
                });
        // Кнопка "ОК"
        okButton = view.findViewById(R.id.cb_dg_select_taxation_ok);
        // OK sends the last selected code and then dismisses. The listener is optional, but the
        // dismissal always happens.
        okButton.setOnClickListener(view1 -> {
            if (taxationDialogListener != null) {
                taxationDialogListener.onTaxationSelected(selectedTaxationCode);
            }
            // Закрытие диалога
            dismiss();
        });
    }

    private void initTaxationSpinner(Context c, View view) {
        SpinnerWithHintView taxationSpinner = view.findViewById(R.id.sp_dg_select_taxation);
        taxationHelper = new RussianTaxationHelper();
        // After recreation the field is null, so the list is rebuilt as a new ArrayList from the
        // stored arguments.
        if (taxationList == null) {
            taxationList = new ArrayList<>(getArguments().getStringArrayList(ARG_TAXATIONS));
        }
        // A leading entry is inserted at index 0, so spinner positions match indexes in
        // taxationList, which now includes that entry.
        taxationList.add(0, "Выберите");
        taxationSpinner.setAdapter(new TaxationAdapter(c, taxationList));
        // Добавление слушателя
        taxationSpinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            // False until the first callback, which the spinner fires for its initial position.
            // That callback only flips the flag, so only later, user-driven selections set a code
            // and enable OK.
            private boolean skipClick;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!skipClick) {
                    skipClick = true;
                    return;
                }
                // The name at the selected position is looked up in the helper to get its numeric
                // code.
                selectedTaxationCode = taxationHelper.getByName(taxationList.get(position)).getCode();
                okButton.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setOnTaxationListener(TaxationDialogListener taxationDialogListener) {
        this.taxationDialogListener = taxationDialogListener;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Committing with state loss allowed lets the dialog be added even after the host has
        // saved its state, where a normal commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Интерфейс для отслеживания событий выбора системы налогообложения
     */
    public interface TaxationDialogListener {
        /**
         * Событие выбора системы налогообложения
         *
         * @param taxationCode код системы налогообложения
         */
        void onTaxationSelected(int taxationCode);

        /**
         * Событие нажатия кнопки отмены
         */
        void onCancelClick();
    }
}
