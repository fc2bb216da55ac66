/*
 * Shows an image ad in the AdActivity host. The arguments give the image address, a jump address
 * and a title, and the image is requested as soon as they arrive. Tapping the image opens
 * WebActivity on the jump address, and the close button hands back to the host.
 */
package com.beldara.twgame.sdk.function.ad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.WebActivity;
import com.beldara.twgame.sdk.function.ad.AdActivity;
import com.beldara.twgame.sdk.api.ImageLoader;

public class FullImageAdFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = FullImageAdFragment.class.getSimpleName();
    private ImageView imageView, headerRightView;

    private String imageUrl = "";
    private String jumpUrl = "";
    private String title = "";  //广告标题
    private AdActivity activity;

    @Override
    public int initLayoutId() {
        activity = (AdActivity)getActivity();
        return R.layout.tw_fragment_full_image_ad;
    }

    @Override
    public void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_image_ad);
        headerRightView = (ImageView) view.findViewById(R.id.header_iv_right);
        imageView.setOnClickListener(this);
        headerRightView.setOnClickListener(this);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            imageUrl = bundle.getString("adUrl");
            jumpUrl = bundle.getString("adJumpUrl");
            title = bundle.getString("adTitle");
            // Needs imageView from initView; with no arguments no image is requested and the
            // fields stay empty strings.
            refreshData();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshData() {
        ImageLoader.load(mContext, imageUrl, imageView);
    }

    @Override
    public void onBackPressed() {
        // There is no inner history here, so back always goes straight to the host activity.
        activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_iv_right) {//关闭
            onBackPressed();
        } else if (id == R.id.iv_image_ad) {
            Intent intent = new Intent(mContext, WebActivity.class);
            // The title and url extras carry the adTitle and adJumpUrl arguments to the web page
            // screen.
            intent.putExtra("title", title);
            intent.putExtra("url", jumpUrl);
            startActivity(intent);
        }
    }
}
