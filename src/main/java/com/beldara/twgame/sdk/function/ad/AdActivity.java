/*
 * Shows one ad chosen by intent extras: the ad type ordinal selects a dialog, web or image ad,
 * which AdFragmentHelper shows in this activity. The intent can also carry a result (code,
 * description, optional user info) that the activity only stores and hands back through setResult
 * when it finishes. Back, from the key or from fragments, pops fragments while more than one is
 * stacked and otherwise finishes. The helper is created on first use and released in onDestroy.
 */
package com.beldara.twgame.sdk.function.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.api.AdFragmentHelper;

public class AdActivity extends BaseActivity {

    public static final String BUNDLE_KEY_AD_TYPE = "adType";
    public static final String BUNDLE_KEY_AD_TITLE = "adTitle";
    public static final String BUNDLE_KEY_AD_URL = "adUrl";
    public static final String BUNDLE_KEY_AD_JUMP_URL = "adJumpUrl";
    public static final String BUNDLE_HAS_RETURN = "has_return";
    public static final String BUNDLE_RETURN_CODE = "return_code";
    public static final String BUNDLE_RETURN_DESC = "return_desc";
    public static final String BUNDLE_RETURN_DATA = "return_data";

    /**
     * Callers pass the ordinal, not the constant: DIALOG is 0, WEB 1 and IMAGE 2.
     */
    public enum AD_TYPE {
        DIALOG,
        WEB,
        IMAGE
    }

    private AdFragmentHelper adHelper;

    private int returnCode;
    private String returnDesc;
    private Parcelable returnData;
    private boolean hasReturn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_notice);

        openAdFromIntent();
    }

    private void openAdFromIntent() {
        // A missing type gives -1, which matches no ordinal, so no ad is shown and the activity
        // stays open.
        int adType = getIntent().getIntExtra(BUNDLE_KEY_AD_TYPE, -1);
        String adTitle = getIntent().getStringExtra(BUNDLE_KEY_AD_TITLE);
        String adUrl = getIntent().getStringExtra(BUNDLE_KEY_AD_URL);
        String adJumpUrl = getIntent().getStringExtra(BUNDLE_KEY_AD_JUMP_URL);

        hasReturn = getIntent().getBooleanExtra(BUNDLE_HAS_RETURN, false);
        // The return extras are read only when has_return is true; otherwise setReturnResult is
        // never called and no result is set.
        if (hasReturn) {
            returnCode = getIntent().getIntExtra(BUNDLE_RETURN_CODE, -1);
            returnDesc = getIntent().getStringExtra(BUNDLE_RETURN_DESC);
            returnData = getIntent().getParcelableExtra(BUNDLE_RETURN_DATA);
        }

        // With no ad URL the activity closes at once through onBackPressed, still handing back any
        // stored result; the return skips the type dispatch.
        if (TextUtils.isEmpty(adUrl)) {
            onBackPressed();
            return;
        }

        if (AD_TYPE.DIALOG.ordinal() == adType) {
            getAdFragmentHelper().showDialogAd(null, adTitle, adUrl);
        } else if (AD_TYPE.WEB.ordinal() == adType) {
            getAdFragmentHelper().showWebAd(null, adTitle, adUrl);
        } else if (AD_TYPE.IMAGE.ordinal() == adType) {
            getAdFragmentHelper().showImageAd(null, adTitle, adUrl, adJumpUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The last back stack entry is never popped here: a count of 2 pops to 1, while a count of
        // 1 or 0 finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (hasReturn) {
                setReturnResult();
            }
            finish();
        }
    }

    private void setReturnResult() {
        Intent intent = new Intent();
        // The outgoing extras use their own keys, not the incoming BUNDLE_ ones; the activity
        // result is RESULT_OK and the stored outcome travels in the code extra.
        intent.putExtra("intent_key_callback_result_code", returnCode);
        intent.putExtra("intent_key_callback_result_desc", returnDesc);
        // Only a Me2GameUserInfo is forwarded; any other Parcelable, or null, is dropped.
        if (returnData instanceof Me2GameUserInfo) {
            intent.putExtra("intent_key_callback_extradata", returnData);
        }
        setResult(Activity.RESULT_OK, intent);
    }

    public AdFragmentHelper getAdFragmentHelper() {
        // Created lazily, so onDestroy releases it only if an ad was ever shown.
        if (adHelper == null) {
            adHelper = new AdFragmentHelper(this);
        }
        return adHelper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the visible fragment's own onBackPressed first, so a fragment
            // can handle it itself; the cast assumes that fragment is a BaseFragment.
            BaseFragment fragment = (BaseFragment) getVisibleFragment();
            if (fragment != null) {
                fragment.onBackPressed();
            } else {
                onBackPressed();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
