/*
 * Fetches the titles of the app's publisher and shows them by name in a simple list. onCreate
 * builds the list over mTitles and starts the request. The response listener refills mTitles and
 * refreshes the adapter, and a tap opens that title's full slug URL through gotoUrl. One message
 * view serves as loading, empty and error text.
 */
package com.dorvavo.magclonerbase.ui.activities.morefrompub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetPublisherTitles;

import java.util.ArrayList;

/**
 * Lists the other titles of this app's publisher (the branded drawer shows its button when there
 * are more than one); picking one opens that title's store page.
 */
public class MoreFromPublisherActivity extends BaseActivity {

    /**
     * Taken from the application component in onCreate rather than injected.
     */
    private AppRequests mAppRequests;
    private TextView mMessage;
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged. It is final so the adapter and the click listener always share the
     * same list.
     */
    private final ArrayList<Magazine> mTitles = new ArrayList<>();

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, MoreFromPublisherActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_from_publisher);
        initUi();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAppRequests = ((BaseApplication) getApplication()).getAppComponent().appRequests();
        mMessage = findViewById(R.id.more_from_pub_message);
        ListView list = findViewById(R.id.more_from_pub_list);
        // getView is overridden to show the title's name instead of Magazine's toString. The
        // platform's one-line row layout is a TextView, which makes the cast below hold.
        final ArrayAdapter<Magazine> adapter = new ArrayAdapter<Magazine>(this, android.R.layout.simple_list_item_1, mTitles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mTitles directly, which matches because the adapter shows that
                // same list.
                gotoUrl(mTitles.get(position).getFullSlugUrl());
            }
        });

        mMessage.setText(R.string.loading);
        // Passes the app's guid string to the request for the publisher's titles.
        mAppRequests.getMoreFromPublisher(getString(R.string.guid), new Response.Listener<GetPublisherTitles>() {
            @Override
            public void onResponse(GetPublisherTitles response) {
                // Cleared first, so a response with no titles leaves an empty list rather than
                // stale rows.
                mTitles.clear();
                if (response != null && response.value != null && response.value.PublisherTitlesInfo != null) {
                    mTitles.addAll(response.value.PublisherTitlesInfo);
                }
                adapter.notifyDataSetChanged();
                // The message shows only when no titles arrived, and then reads as the none text.
                // With titles it is hidden, and the text set next is never seen.
                mMessage.setVisibility(mTitles.isEmpty() ? View.VISIBLE : View.GONE);
                mMessage.setText(R.string.more_from_pub_none);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the loading text is replaced in place, and the message stays visible
                // because nothing has hidden it.
                mMessage.setText(R.string.toast_server_error);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar simply closes the screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
