/*
 * Lets a newly registered user pick one free issue from the server's list and claim it. onCreate
 * builds the list and loads the choices. The choices are held twice, once as Issue objects and
 * once as row labels, filled in the same order, so a tapped row's position finds its Issue. A
 * successful claim returns RESULT_CLAIMED to the screen that called show and closes. Any failure
 * shows an error dialog and leaves the list open for another try.
 */
package com.dorvavo.magclonerbase.pm.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetIssueMagazine;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * After registering, the user picks one issue to keep for free from the server's choices. A
 * claimed issue answers 3003, so the app reloads what the user owns.
 */
public class ActivityPmRegisterIssueSelect extends BaseActivity {

    /**
     * Passed by show to startActivityForResult, so the caller can pick this screen's answer out in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1003;
    /**
     * Set only after a successful claim; leaving any other way keeps Android's default result,
     * RESULT_CANCELED.
     */
    public static final int RESULT_CLAIMED = 3003;

    @Inject AppRequests mAppRequests;

    /**
     * Kept index for index with the adapter's labels.
     */
    private final List<Issue> mIssues = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mMessage;

    public static void show(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ActivityPmRegisterIssueSelect.class), REQUEST_CODE);
    }

    /**
     * Fills mAppRequests through an activity-scoped component built from the application's
     * component.
     */
    @Override
    public void onInject() {
        ((BaseApplication) getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(this))
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_register_issue_select);
        initUi();
        setTitle(R.string.register_issue_title);
        mMessage = findViewById(R.id.register_issue_message);
        ListView list = findViewById(R.id.register_issue_list);
        // Starts empty; rows appear only when the server's choices arrive.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mIssues because loadChoices adds each issue and its
                // label in the same loop step.
                claim(mIssues.get(position));
            }
        });
        loadChoices();
    }

    private void loadChoices() {
        showLoadingDialog(R.string.loading);
        mAppRequests.getFreeIssueChoices(new Response.Listener<GetIssueMagazine>() {
            @Override
            public void onResponse(GetIssueMagazine response) {
                hideLoadingDialog();
                // Both lists are cleared together before refilling, which keeps their positions
                // matched.
                mIssues.clear();
                mAdapter.clear();
                if (response != null && response.value != null) {
                    for (Issue issue : response.value) {
                        mIssues.add(issue);
                        // With a title name the label reads title, dash, issue name, for example
                        // "Weekly - June"; without one it is just the issue name.
                        mAdapter.add(issue.getTitleName() != null ? issue.getTitleName() + " - " + issue.getName() : issue.getName());
                    }
                }
                // A null response, a null value or an empty list all show the "none" message.
                mMessage.setText(mIssues.isEmpty() ? R.string.register_issue_none : R.string.register_issue_message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                mMessage.setText(R.string.register_issue_none);
            }
        });
    }

    private void claim(Issue issue) {
        showLoadingDialog(R.string.loading);
        mAppRequests.registerFreeIssue(issue.getId(), new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(BaseJsonResponse response) {
                hideLoadingDialog();
                // A null response counts as a failure, the same as success being false.
                if (response != null && response.success) {
                    Toast.makeText(ActivityPmRegisterIssueSelect.this, R.string.register_issue_claimed, Toast.LENGTH_LONG).show();
                    // The result is set before finish so it reaches the calling screen.
                    setResult(RESULT_CLAIMED);
                    finish();
                } else {
                    showDialog(R.string.error, R.string.dialog_error_purchasing_server);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                showDialog(R.string.error, R.string.dialog_error_purchasing_server);
            }
        });
    }
}
