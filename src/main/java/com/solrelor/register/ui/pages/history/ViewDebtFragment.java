/*
 * Shows a list of Document receipts in a title-less dialog with a transparent background and
 * reports the receipt the user picks to view. show() replaces any dialog under the same tag,
 * passes the receipts as arguments, and stores the listener both in a static field and on the
 * instance, so that an instance recreated by the framework can take it up in onCreate. Marking a
 * receipt not to remind updates it in place, and both the confirm button and a view choice dismiss
 * the dialog.
 */
package com.solrelor.register.ui.pages.history;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrelor.register.R;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.adapters.DebtReceiptAdapter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ViewDebtFragment extends DialogFragment {

    /**
     * Shared by all instances and kept across re-creation, unlike ownListener; it is the one the
     * list's view action calls.
     */
    private static OnReceiptListener onReceiptListener;

    /**
     * The listener this instance was shown with, used in onDestroy to clear the shared one only if
     * no later show() replaced it.
     */
    private OnReceiptListener ownListener;

    /**
     * Any fragment already under this tag is removed in its own committed transaction.
     */
    static ViewDebtFragment newInstance(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("ViewDebtFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();

        return new ViewDebtFragment();
    }

    public static void show(FragmentManager fm,
                            ArrayList<Document> receipts,
                            OnReceiptListener listener) {
        ViewDebtFragment dialog = ViewDebtFragment.newInstance(fm);
        onReceiptListener = listener;
        dialog.ownListener = listener;
        // With null receipts no arguments are set, and receipts stays null when the adapter is
        // built.
        if (receipts != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("receipts", receipts);
            dialog.setArguments(bundle);
        }
        dialog.show(fm, "ViewDebtFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreated instance ownListener is null, so the shared listener is adopted.
        if (ownListener == null) ownListener = onReceiptListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the shared listener is kept for the instance about to be
        // recreated; otherwise it is cleared only if it still belongs to this instance.
        if (getActivity() != null && getActivity().isChangingConfigurations()) return;
        if (onReceiptListener == ownListener) onReceiptListener = null;
        ownListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added, which is why this is done
        // here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_debt_dialog, container, false);

        if (getArguments() != null && getArguments().containsKey("receipts")) {
            receipts = getArguments().getParcelableArrayList("receipts");
        }

        return view;
    }

    private List<Document> receipts;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.listView);

        // Each row action either forwards the Document and closes, or marks it not to remind and
        // redraws the list.
        DebtReceiptAdapter adapter = new DebtReceiptAdapter(getActivity(), receipts, new DebtReceiptAdapter.OnEventListener() {
            @Override
            public void view(Document doc) {
                if (onReceiptListener != null) onReceiptListener.receive(doc);

                close();
            }

            @Override
            public void notRemind(Document doc) {
                try {
                    // Changes the Document object itself; any exception is logged and shown as a
                    // toast rather than propagated.
                    doc.setRemind(false);
                    DebtReceiptAdapter adapter =
                            (DebtReceiptAdapter) listView.getAdapter();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.log(e.getMessage());
                    Util.showToast(e.getMessage());
                }
            }
        });

        listView.setAdapter(adapter);

        View butConfirm = view.findViewById(R.id.but_confirm);
        // The confirm button only closes; it reports nothing to the listener.
        butConfirm.setOnClickListener(v -> close());
    }

    void close() {
        // Shared by the confirm button and the view action.
        getDialog().dismiss();
    }
}
