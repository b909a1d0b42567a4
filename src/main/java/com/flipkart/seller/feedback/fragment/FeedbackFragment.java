/*
 * Feedback form screen where the user says with a switch whether the app was useful and may type a
 * message, then sends both from the toolbar's send action. After Butter Knife binds the views,
 * setupUI wires up the toolbar and the switch. submitFeedback validates the input, shows a
 * progress dialog and queues the request under this fragment's volley tag. The switch and the
 * message survive recreation through the saved-state bundle, and analytics time the screen between
 * onResume and onPause.
 */
package com.flipkart.seller.feedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.materialdesign.widget.MaterialEditText;
import com.flipkart.seller.R;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ScreenNameFormatter;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.models.FeedbackState;
import com.flipkart.seller.networking.requests.APIUtils;

/**
 * A simple {@link com.flipkart.seller.core.fragments.BaseFragment2} subclass.
 * Use the {@link FeedbackFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeedbackFragment extends BaseFragment2 implements CompoundButton.OnCheckedChangeListener {

    /**
     * This field and the two below are assigned by the generated binder in onCreateView and are
     * null before that.
     */
    @Bind(R.id.switch_app_useful)
    SwitchCompat switchWasAppUseful;

    @Bind(R.id.edit_feedback_msg)
    MaterialEditText feedbackMessage;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @SuppressWarnings("unused")
    public FeedbackFragment() {
    }

    @SuppressWarnings("unused")
    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        // This must run before setupUI, which dereferences the bound views.
        ButterKnife.bind(this, root);
        setupUI();
        return root;
    }

    private void setupUI() {
        mToolbar.setTitle(ResourceUtils.getString(R.string.title_feedback));
        mToolbar.setNavigationIcon(R.drawable.ic_content_clear_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the host activity, running the reverse transition where the platform
                // supports it.
                getActivity().finishAfterTransition();
            }
        });
        mToolbar.inflateMenu(R.menu.feedback);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_send_feedback:
                        submitFeedback();
                        return true;
                    default:
                        break;
                }
                // Returning false for items not handled here leaves them for other handlers.
                return false;
            }
        });

        // The listener is registered before setChecked, so a state change caused by the call also
        // updates the yes/no label.
        switchWasAppUseful.setOnCheckedChangeListener(this);
        switchWasAppUseful.setChecked(true);
    }

    private void submitFeedback() {
        boolean isInputValid = true;

        // A message is required only when the switch is off. With the switch on and empty text the
        // request is sent; with it off and empty text an error is shown and nothing is sent.
        if (!switchWasAppUseful.isChecked() && (feedbackMessage.getText() == null || feedbackMessage.getText().toString().length() == 0)) {
            isInputValid = false;
            feedbackMessage.setError(ResourceUtils.getString(R.string.empty_feedback));
        }

        if (isInputValid) {
            hideKeyboard(feedbackMessage, "FeedbackFragment");
            showProgressDialog(ResourceUtils.getString(R.string.please_wait), this.getVolleyTag());
            // A null text is sent as an empty string.
            FeedbackState state = new FeedbackState(
                    switchWasAppUseful.isChecked(),
                    feedbackMessage.getText() != null ? feedbackMessage.getText().toString() : ""
            );
            // The request uses this fragment's tag, the same one passed to the progress dialog.
            NetworkManager.getInstance().volleyRequest(
                    APIUtils.sendFeedback(state, new FeedbackResponseListener(this), new FeedbackErrorListener(this),
                            new FeedbackRequestListener(this), true, "Feedback"),
                    getVolleyTag());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The label follows the state: Yes when checked, No otherwise.
        if (b) {
            compoundButton.setText(R.string.yes);
        } else {
            compoundButton.setText(R.string.no);
        }
    }

    @Override
    public void onPause() {
        // Ends the timed event that onResume starts under the same screen name.
        super.onPause();
        //Tracking current screen
        AnalyticsTracker.getInstance().trackTimeEvent(getScreenNameForAnalytics(), new AnalyticsEvent(AnalyticsCategory.FEEDBACK.getCategoryName(), ScreenNameFormatter.formatScreenNameForScreenViewAnalytics(getScreenNameForAnalytics())));
    }

    @Override
    public void onResume() {
        super.onResume();
        //Tracking current screen
        AnalyticsTracker.getInstance().startTimeEvent(getScreenNameForAnalytics());
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Feedback";
    }

    @Override
    protected String getVolleyTag() {
        return "FeedbackFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the form values, which onViewStateRestored writes back once the views exist again.
        outState.putString("feedback_msg", feedbackMessage.getText() != null ? feedbackMessage.getText().toString() : "");
        outState.putBoolean("app_useful", switchWasAppUseful.isChecked());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            feedbackMessage.setText(savedInstanceState.getString("feedback_msg"));
            // This runs after setupUI has set the switch to checked, so the saved value wins, and
            // a missing key falls back to checked.
            switchWasAppUseful.setChecked(savedInstanceState.getBoolean("app_useful", true));
        }
    }
}
