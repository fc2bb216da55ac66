/*
 * Runs one in-app billing purchase for the product SKU in the fragment arguments and reports the
 * outcome to the hosting GooglePayActivity. initBundle reads the params and starts billing setup
 * with the public key; when setup succeeds, a purchases-updated receiver is registered and the
 * inventory is queried. If the inventory already holds a purchase of the SKU, that purchase is
 * consumed; otherwise the purchase flow is launched, and its result arrives through
 * onActivityResult and is then consumed. Cancel and failure at each stage go to the activity,
 * while a successful consume hands the original params and the receipt to handleGooglePayResult.
 * onDestroyView unregisters the receiver and disposes the helper.
 */
package com.beldara.twgame.sdk.function.payment.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.payment.GooglePayActivity;
import com.beldara.twgame.sdk.function.payment.google.IabBroadcastReceiver;
import com.beldara.twgame.sdk.api.BillingHelper;
import com.beldara.twgame.sdk.api.GooglePayReceipt;
import com.beldara.twgame.sdk.api.IabResult;
import com.beldara.twgame.sdk.api.Inventory;
import com.beldara.twgame.sdk.api.PaymentInfo;

public class GooglePayFragment extends BaseFragment {

    public static final String TAG = GooglePayFragment.class.getSimpleName();

    /**
     * Request code passed to launchPurchaseFlow; the flow's result comes back through
     * onActivityResult, which forwards it to the helper.
     */
    public static final int REQUEST_CODE_PURCHASE_FLOW = 10001;

    private GooglePayActivity activity;

    private PaymentInfo payParams;
    private String publicKey;
    private String productId;

    private BillingHelper billingHelper;
    private IabBroadcastReceiver broadcastReceiver;

    @Override
    public int initLayoutId() {
        // This cast throws ClassCastException under any other host activity. Every listener below
        // reports its outcome through this reference.
        activity = (GooglePayActivity) getActivity();
        return R.layout.tw_layout_transparent;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initBundle() {
        // With no arguments or no payment params, billing is never set up and this fragment
        // reports no result.
        Bundle bundle = getArguments();
        if (bundle != null) {
            payParams = bundle.getParcelable("google_pay_params");
            if (payParams != null) {
                productId = payParams.getProductSku();
                publicKey = payParams.getPublicKey();
                // Runs only after productId and publicKey are set, because setup needs the key and
                // the inventory and purchase steps need the SKU.
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        initBillingHelper();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    // Billing
    private void initBillingHelper() {
        // The rest of the flow continues in setupListener once setup reports its result.
        billingHelper = new BillingHelper(mContext, publicKey);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(setupListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper is null before setup and after disposeBillingHelper, and in those cases
        // activity results are dropped.
        if (billingHelper != null) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private BillingHelper.OnSetupFinishedListener setupListener = new BillingHelper.OnSetupFinishedListener() {

        @Override
        public void onSetupFinished(IabResult result) {
            if (result.isCanceled()) {
                activity.setCancelResult();
            } else if (result.isFailure()) {
                activity.setFailResult("Iab setup fail");
            } else {
                // disposeBillingHelper nulls the field, so a callback that arrives after
                // onDestroyView stops here.
                if (billingHelper != null) {
                    // register broadcast receiver to listen to the changes in the
                    // purchased items
                    broadcastReceiver = new IabBroadcastReceiver(broadcastListener);
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The receiver is registered before the query, so a purchases-updated
                    // broadcast during or after the query triggers a fresh inventory query.
                    mContext.registerReceiver(broadcastReceiver, filter);

                    // query inventory
                    try {
                        // The result continues in inventoryListener; an exception thrown
                        // synchronously is reported as an inventory failure.
                        billingHelper.queryInventoryAsync(inventoryListener);
                    } catch (BillingHelper.IabException e) {
                        activity.setFailResult("Iab query inventory fail");
                    }
                }
            }
        }
    };

    private IabBroadcastReceiver.BroadcastListener broadcastListener = new IabBroadcastReceiver.BroadcastListener() {

        @Override
        public void receivedBroadcast() {
            if (billingHelper != null) {
                try {
                    billingHelper.queryInventoryAsync(inventoryListener);
                } catch (BillingHelper.IabException e) {
                    activity.setFailResult("Iab query inventory fail");
                }
            }
            // The receiver is removed after the first broadcast, so only one purchases-updated
            // event ever causes a requery.
            unregisterBroadcastReceiver();
        }
    };

    private BillingHelper.OnInventoryFinishedListener inventoryListener = new BillingHelper.OnInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isCanceled()) {
                activity.setCancelResult();
            } else if (result.isFailure()) {
                activity.setFailResult("Iab query inventory fail");
            } else {
                if (billingHelper != null) {
                    // A purchase of the SKU that is already owned is consumed and delivered
                    // through consumeListener instead of starting a new purchase.
                    GooglePayReceipt payReceipt = inventory.getPurchase(productId);
                    if (payReceipt != null && isConsumable(payReceipt)) {
                        try {
                            billingHelper.consumeAsync(payReceipt, consumeListener);
                        } catch (BillingHelper.IabException e) {
                            activity.setFailResult("Iab consume fail");
                        }
                    } else {
                        try {
                            // Passing this fragment means the purchase result returns to this
                            // fragment's onActivityResult. The listener then receives it from
                            // handleActivityResult.
                            billingHelper.launchPurchaseFlow(GooglePayFragment.this, productId, REQUEST_CODE_PURCHASE_FLOW, purchaseListener, "");
                        } catch (BillingHelper.IabException e) {
                            activity.setFailResult("Iab launch purchase fail");
                        }
                    }
                }
            }
        }

        private boolean isConsumable(GooglePayReceipt payReceipt) {
            return true;
        }
    };

    private BillingHelper.OnConsumeFinishedListener consumeListener = new BillingHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(GooglePayReceipt payReceipt, IabResult result) {
            if (result.isCanceled()) {
                activity.setCancelResult();
            } else if (result.isFailure()) {
                activity.setFailResult("Iab consume fail");
            } else {
                // The original request params go along with the consumed receipt, so the activity
                // can match the receipt to the order.
                activity.handleGooglePayResult(payParams, payReceipt);
            }
        }
    };

    private BillingHelper.OnPurchaseFinishedListener purchaseListener = new BillingHelper.OnPurchaseFinishedListener() {

        @Override
        public void onPurchaseFinished(IabResult result, GooglePayReceipt payReceipt) {
            if (result.isCanceled()) {
                activity.setCancelResult();
            } else if (result.isFailure()) {
                activity.setFailResult("Iab purchase fail");
            } else if (payReceipt != null && TextUtils.equals(payReceipt.getSku(), productId)) {
                if (billingHelper != null) {
                    try {
                        billingHelper.consumeAsync(payReceipt, consumeListener);
                    } catch (BillingHelper.IabException e) {
                        activity.setFailResult("Iab consume fail");
                    }
                }
            }
        }
    };

    private void unregisterBroadcastReceiver() {
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            // Clearing the field keeps a second call, from receivedBroadcast and then
            // onDestroyView, from unregistering twice.
            broadcastReceiver = null;
        }
    }

    /**
     * Any exception from dispose is swallowed, and the finally block always clears the field, so
     * late listener callbacks see null.
     */
    private void disposeBillingHelper() {
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
            }
        } catch (Exception e) {
            // ignore
        } finally {
            billingHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is removed before the helper is disposed, so a broadcast cannot requery
        // through a disposed helper.
        unregisterBroadcastReceiver();
        disposeBillingHelper();
    }
}
