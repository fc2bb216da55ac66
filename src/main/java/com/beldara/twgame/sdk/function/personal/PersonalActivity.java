package com.beldara.twgame.sdk.function.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.MenuItem;
import com.beldara.twgame.sdk.api.PersonalMenuAdapter;
import com.beldara.twgame.sdk.api.PersonalMenuLoader;
import com.beldara.twgame.sdk.api.SdkManager;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.function.WebActivity;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;

import java.util.List;

/**
 * The player's personal centre: uid and account of the session and the menu from the server.
 * It always ends with a result, which is what clears SdkManager's busy flag.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView uidView;
    private TextView accountView;
    private PersonalMenuLoader menuLoader;
    private PersonalMenuAdapter menuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_personal);

        uidView = (TextView) findViewById(R.id.tv_personal_uid);
        accountView = (TextView) findViewById(R.id.tv_personal_account);
        findViewById(R.id.header_left).setOnClickListener(this);

        GridView menuView = (GridView) findViewById(R.id.gv_personal_menu);
        menuAdapter = new PersonalMenuAdapter(this);
        menuView.setAdapter(menuAdapter);
        menuView.setOnItemClickListener(this);

        showSession();

        menuLoader = new PersonalMenuLoader();
        menuLoader.loadPersonalMenu(this, SdkState.getInstance().getSetting().getGameId(), new ICallback<List<MenuItem>>() {
            @Override
            public void onCallback(int code, String message, List<MenuItem> items) {
                if (code == 0) {
                    menuAdapter.setItems(items);
                } else {
                    ToastUtil.show(PersonalActivity.this, message);
                }
            }
        });
    }

    private void showSession() {
        LoginInfo session = SdkState.getInstance().getSession();
        uidView.setText(session.getUid());
        accountView.setText(session.getAccount());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = (MenuItem) menuAdapter.getItem(position);
        menuLoader.logEvent("personal_menu_" + item.getMenuId());
        switch (item.getMenuId()) {
            case PersonalMenuLoader.MenuType.MENU_BIND_ACCOUNT:
                SdkManager.getInstance().bindAccount(this, accountCallback);
                break;
            case PersonalMenuLoader.MenuType.MENU_CHANGE_ACCOUNT:
                SdkManager.getInstance().changeAccount(this, accountCallback);
                break;
            case PersonalMenuLoader.MenuType.MENU_GAME_BBS:
                openWeb(R.string.tw_title_game_bbs, item.getUrl());
                break;
            case PersonalMenuLoader.MenuType.MENU_NOTICE:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case PersonalMenuLoader.MenuType.MENU_PAYMENT_LIST:
                // Without an order PaymentActivity shows the payment records.
                startActivity(new Intent(this, PaymentActivity.class));
                break;
            case PersonalMenuLoader.MenuType.MENU_CUSTOMER_SERVICE:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case PersonalMenuLoader.MenuType.MENU_GAME_OFFICIAL:
                openWeb(R.string.tw_title_game_official, item.getUrl());
                break;
        }
    }

    /** Bind and change account may change the session, so it is shown again. */
    private ICallback<Me2GameUserInfo> accountCallback = new ICallback<Me2GameUserInfo>() {
        @Override
        public void onCallback(int code, String message, Me2GameUserInfo userInfo) {
            showSession();
        }
    };

    private void openWeb(int titleRes, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(titleRes));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(0, "", null);
    }
}
