package com.solrelor.register.ui.pages.bill.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

/**
 * Activity which shows the result of a payment
 * with qr code or with message
 */

public class SuccessPaymentActivity extends BaseAppActivity {

    private static final String ARG_FINAL_DOCUMENT = "ARG_FINAL_DOCUMENT";

    private Document finalDocument;


    @BindView(R.id.content)
    FrameLayout mContent;

    /**
     * method for showing {@link SuccessPaymentFragment}
     * or {@link OrdersPaymentResultFragment} for a completed document
     * @param activity activity where result shows
     * @param finalDocument  completed document
     */

    public static void showSuccessFinalize100ForResult(final Activity activity, final Document finalDocument) {
        final Intent intent = new Intent(activity, SuccessPaymentActivity.class);
        intent.putExtra(ARG_FINAL_DOCUMENT, finalDocument);
        // The caller matches this result in onActivityResult by request code 204. The document is
        // passed as a Parcelable, not as a hash.
        activity.startActivityForResult(intent, 204);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final boolean isTablet = Util.isTablet();
        // The theme must be set before super.onCreate inflates the layout. Tablets get a
        // dialog-styled window.
        setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);

        if (isTablet) {
            // Dialog is always not cancelable
            setFinishOnTouchOutside(false);
            mContent.setMinimumWidth(Util.getDialogWidth());
            mContent.setMinimumHeight(Util.getDialogHeight());

            // The size is set both as a minimum and in the layout params, so the content box
            // matches the dialog size exactly.
            final ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
            layoutParams.width = Util.getDialogWidth();
            layoutParams.height = Util.getDialogHeight();
        }

        // Without a document, no fragment is shown and no result is set here.
        if (finalDocument == null) {
            return;
        }

        // A document linked to an order gets the order result screen. Any other document gets the
        // plain result screen.
        final Order order = Documents.getOrderForDocument(finalDocument);
        if (order != null) {
            // show for order
            paymentSuccessFromOrder(finalDocument, order);
        } else {
            // show for document
            paymentSuccess(finalDocument);
        }
    }


    @Override
    protected void checkIntentExtra(Bundle extraBundle) {
        finalDocument = extraBundle.getParcelable(ARG_FINAL_DOCUMENT);
        AppLogger.log("finalDocument = " + finalDocument);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    /**
     * Method for showing the result fragment of a completed document
     * @param finalDocument completed pay Document
     */
    public void paymentSuccess(final Document finalDocument) {
        final SuccessPaymentFragment fragment =
                SuccessPaymentFragment.newInstance(finalDocument,
                    () -> finishWithResult(finalDocument.getDocument_hash()));
        success(fragment, finalDocument);
    }

    /**
     * Method for showing the result fragment of an order
     * @param finalDocument completed pay Document
     * @param order Order of the target document
     */

    public void paymentSuccessFromOrder(final Document finalDocument,
                    final Order order) {
        AppLogger.log("paymentSuccessFromOrder");
        final OrdersPaymentResultFragment fragment =
                OrdersPaymentResultFragment.newInstance(
                        finalDocument, order,
                        () -> finishWithResult(finalDocument.getDocument_hash()));
        success(fragment, finalDocument);
    }

    private <T extends BaseFragment> void success(final T fragment, final Document document) {
        // The back stack is cleared first so the result fragment is the only one shown. When
        // printing is available, the result screen is skipped and the activity returns at once.
        cleanBackStack();
        if(!DocumentDetailHelper.isPrintAvailable(document)) {
            showFragment(fragment, true, true);
        } else {
            AppLogger.log("next printing...");
            finishWithResult(document.getDocument_hash());
        }
    }

    /**
     * @param documentHash long hash of completed document
     */
    private void finishWithResult(long documentHash) {
        final Intent resultIntent = new Intent();
        // Callers read the document hash under this key. Every path that finishes here sets
        // RESULT_OK.
        resultIntent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
