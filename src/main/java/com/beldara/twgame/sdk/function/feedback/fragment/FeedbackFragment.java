/*
 * Builds the feedback submission form: phone, email and content fields, three spinners for
 * feedback type, game service and game role, and a confirm button. initView wires the views and
 * adapters, then initBundle calls requestData, which shows cached type and service lists or
 * fetches them through the activity's FeedbackInterface. A failed fetch hides the matching row.
 * Choosing a service stores its id and name and fetches that service's roles. The chosen type,
 * service and role sit in fields that submitFeedback sends along with the trimmed text. Every
 * request carries TAG, so onDestroyView can cancel whatever is still pending.
 */
package com.beldara.twgame.sdk.function.feedback.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.FeedbackInterface;
import com.beldara.twgame.sdk.api.FeedbackItem;
import com.beldara.twgame.sdk.api.FeedbackOptionAdapter;
import com.beldara.twgame.sdk.api.FeedbackQuestion;
import com.beldara.twgame.sdk.api.FeedbackSelectAdapter;
import com.beldara.twgame.sdk.api.GameRoleAdapter;
import com.beldara.twgame.sdk.api.GameRoleInfo;
import com.beldara.twgame.sdk.api.Logger;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;

import java.util.List;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Serves as the request tag for every FeedbackInterface call here and for cancelRequest in
     * onDestroyView, so one cancel covers all of this fragment's requests.
     */
    public static final String TAG = FeedbackFragment.class.getSimpleName();

    private EditText phoneInput;
    private EditText emailInput;
    private EditText contentInput;
    private RelativeLayout typeLayout;
    private Spinner typeSpinner;
    private RelativeLayout gameServiceLayout;
    private Spinner gameServiceSpinner;
    private RelativeLayout gameRoleLayout;
    private Spinner gameRoleSpinner;
    private Button confirmButton;
    private FeedbackOptionAdapter typeAdapter;
    private FeedbackSelectAdapter gameServiceAdapter;
    private GameRoleAdapter gameRoleAdapter;

    /**
     * Assigned in initLayoutId, which runs before initView; initView needs it already set to reach
     * getFeedbackInterface.
     */
    private FeedbackActivity activity;
    private DialogHelper loadingDialog;
    private RefreshListener refreshListener;
    private FeedbackInterface feedbackInterface;
    private List<FeedbackQuestion> feedbackTypes;
    private List<FeedbackItem> gameServices;
    private List<GameRoleInfo> gameRoles;

    /**
     * The selection fields below are what submitFeedback sends. -1 and empty strings mean nothing
     * is chosen; onNothingSelected and a failed role load restore these values.
     */
    private int selectedTypeId = -1;
    private String gameServiceId = "";
    private String gameServiceName = "";
    private String gameRoleId = "";
    private String gameRoleName = "";

    @Override
    public int initLayoutId() {
        // The cast throws ClassCastException if the host activity is not a FeedbackActivity.
        activity = (FeedbackActivity) getActivity();
        return R.layout.tw_fragment_feedback;
    }

    @Override
    public void initView(View view) {
        phoneInput = (EditText) view.findViewById(R.id.et_feedback_phone);
        emailInput = (EditText) view.findViewById(R.id.et_feedback_email);
        contentInput = (EditText) view.findViewById(R.id.et_feedback_content);
        // Lets the content field scroll its own text instead of the parent taking the drag; see
        // touchListener.
        contentInput.setOnTouchListener(touchListener);
        typeLayout = (RelativeLayout) view.findViewById(R.id.layout_feedback_type);
        typeSpinner = (Spinner) view.findViewById(R.id.sp_feedback_type);
        gameServiceLayout = (RelativeLayout) view.findViewById(R.id.layout_feedback_game_service);
        gameServiceSpinner = (Spinner) view.findViewById(R.id.sp_feedback_game_service);
        gameRoleLayout = (RelativeLayout) view.findViewById(R.id.layout_feedback_game_role);
        gameRoleSpinner = (Spinner) view.findViewById(R.id.sp_feedback_game_role);

        typeAdapter = new FeedbackOptionAdapter(mContext);
        // All three spinners share one listener, which tells them apart by the spinner's view id.
        typeSpinner.setOnItemSelectedListener(itemSelectedListener);
        typeSpinner.setAdapter(typeAdapter);

        gameServiceAdapter = new FeedbackSelectAdapter(mContext);
        gameServiceSpinner.setOnItemSelectedListener(itemSelectedListener);
        gameServiceSpinner.setAdapter(gameServiceAdapter);

        gameRoleAdapter = new GameRoleAdapter(mContext);
        gameRoleSpinner.setOnItemSelectedListener(itemSelectedListener);
        gameRoleSpinner.setAdapter(gameRoleAdapter);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // Obtained once here, so requestData, the loaders and submitFeedback all depend on
        // initView having run first.
        feedbackInterface = activity.getFeedbackInterface();
        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        requestData();
    }

    @Override
    public void requestData() {
        // The list fields outlive the fragment's view, so a rebuilt view reuses lists already
        // fetched. Only a list that is still null, because it was never loaded or the load failed,
        // is requested again.
        if (feedbackTypes != null) {
            showFeedbackTypes();
        } else {
            loadFeedbackTypes();
        }

        if (gameServices != null) {
            showGameServices();
        } else {
            loadGameServices();
        }
    }

    @Override
    public void refreshData() {
        
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    /**
     * Optional; the listener is notified only after a successful submit, and a null listener is
     * skipped.
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void loadFeedbackTypes() {
        // Success requires code 0 and a non-null list. Any other result hides the type row without
        // a message and leaves selectedTypeId at -1.
        feedbackInterface.getFeedbackTypes(mContext, TAG, new ICallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                handleResult(code, msg, (List<FeedbackQuestion>) data);
            }

            // Casts the untyped callback payload to the expected list type before acting on it.
            public void handleResult(int code, String msg, List<FeedbackQuestion> types) {
                if (code == 0 && types != null) {
                    feedbackTypes = types;
                    showFeedbackTypes();
                } else {
                    // feedbackTypes stays null here, so the next requestData call fetches again.
                    typeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadGameServices() {
        feedbackInterface.getGameServices(mContext, TAG, new ICallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                handleResult(code, msg, (List<FeedbackItem>) data);
            }

            public void handleResult(int code, String msg, List<FeedbackItem> items) {
                if (code == 0 && items != null) {
                    gameServices = items;
                    showGameServices();
                } else {
                    gameServiceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on each service selection, with no progress dialog shown first. A failure clears the
     * role fields and toasts the server message.
     */
    private void loadGameRoles(String serviceId) {
        feedbackInterface.getGameRoles(mContext, serviceId, TAG, new ICallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                handleResult(code, msg, (List<GameRoleInfo>) data);
            }

            public void handleResult(int code, String msg, List<GameRoleInfo> items) {
                loadingDialog.dismiss();

                if (code == 0 && items != null) {
                    gameRoles = items;
                    showGameRoles();
                } else {
                    gameRoleLayout.setVisibility(View.GONE);
                    // Clearing the role keeps a role from the previously chosen service from being
                    // submitted with the new service.
                    gameRoleId = "";
                    gameRoleName = "";
                    ToastUtil.show(mContext, msg);
                }
            }
        });
    }

    /**
     * A successful but empty list hides the row just as a failure does. Because the empty list is
     * still cached, later requestData calls do not fetch it again.
     */
    private void showFeedbackTypes() {
        if (feedbackTypes != null && feedbackTypes.size() > 0) {
            typeLayout.setVisibility(View.VISIBLE);
            typeAdapter.setItems(feedbackTypes);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    private void showGameServices() {
        if (gameServices != null && gameServices.size() > 0) {
            gameServiceLayout.setVisibility(View.VISIBLE);
            gameServiceAdapter.setItems(gameServices);
        } else {
            gameServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty role list also resets the role fields to empty strings, so no stale role is sent.
     */
    private void showGameRoles() {
        if (gameRoles != null && gameRoles.size() > 0) {
            gameRoleLayout.setVisibility(View.VISIBLE);
            gameRoleAdapter.setItems(gameRoles);
        } else {
            gameRoleLayout.setVisibility(View.GONE);
            gameRoleId = "";
            gameRoleName = "";
        }
    }

    /**
     * showTips receives this fragment as its listener, so the tips dialog's confirm button lands
     * here along with the form button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_confirm) {
            submitFeedback();
        } else if (id == R.id.btn_dialog_confirm) {
            // After a successful submit, confirming the tips clears the three text fields but
            // keeps the spinner selections.
            loadingDialog.dismiss();
            phoneInput.setText("");
            emailInput.setText("");
            contentInput.setText("");
        }
    }

    /**
     * Nothing is validated first. Blank fields are sent as empty strings after trim, and
     * selectedTypeId may still be -1 if no type was chosen.
     */
    private void submitFeedback() {
        loadingDialog.showProgress(R.string.tw_loading);

        String phone = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();

        feedbackInterface.submitFeedback(mContext, selectedTypeId, phone, email, content, gameServiceId, gameServiceName, gameRoleId, gameRoleName, TAG, new ICallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                handleResult(code, msg, (String) data);
            }

            public void handleResult(int code, String msg, String tips) {
                // The progress dialog is dismissed before showTips, so both appear through the
                // same DialogHelper one after the other.
                loadingDialog.dismiss();

                if (code == 0) {
                    loadingDialog.showTips(tips, FeedbackFragment.this);

                    if (refreshListener != null) {
                        // Lets the host page react to the new submission; the index fragment uses
                        // this to reload the history list.
                        refreshListener.onRefresh();
                    }
                } else {
                    ToastUtil.show(mContext, msg);
                    // Logs the code and message joined by a colon; code 3 with message "x" logs
                    // "3:x".
                    Logger.info(code + ":" + msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (feedbackInterface != null) {
            // Cancels every request tagged TAG, so pending callbacks do not update views that are
            // gone.
            feedbackInterface.cancelRequest(TAG);
        }
    }

    /**
     * Callback fired once after each successful submission.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    // Keeps the parent from intercepting touches so the content field can scroll itself.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Blocks the parent from intercepting from the first touch and on through each
                // move, so a vertical drag inside the field does not scroll the container.
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger gives the parent its interception back for later gestures.
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }

            // Returning false leaves the event unconsumed, so the EditText still handles it
            // itself, for cursor placement and text scrolling.
            return false;
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
            // The position indexes the adapter belonging to the spinner that fired.
            int id = adapterView.getId();

            if (id == R.id.sp_feedback_type) {
                FeedbackQuestion type = (FeedbackQuestion) typeAdapter.getItem(position);
                // Only the type's id is kept; its name is not sent.
                selectedTypeId = type.getId();
            } else if (id == R.id.sp_feedback_game_service) {
                FeedbackItem item = (FeedbackItem) gameServiceAdapter.getItem(position);
                gameServiceId = item.getId();
                gameServiceName = item.getName();

                // The role list and role fields keep their old values until this fetch returns.
                loadGameRoles(gameServiceId);
            } else if (id == R.id.sp_feedback_game_role) {
                GameRoleInfo role = (GameRoleInfo) gameRoleAdapter.getItem(position);
                gameRoleId = role.getId();
                gameRoleName = role.getName();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Each spinner resets only its own fields to the "nothing chosen" values.
            int id = adapterView.getId();

            if (id == R.id.sp_feedback_type) {
                selectedTypeId = -1;
            } else if (id == R.id.sp_feedback_game_service) {
                gameServiceId = "";
                gameServiceName = "";
            } else if (id == R.id.sp_feedback_game_role) {
                gameRoleId = "";
                gameRoleName = "";
            }
        }
    };
}
