/*
 * Lists the user's notifications and opens the content each one points to. onCreate binds views
 * with ButterKnife, registers on the event bus and requests the list. A successful reply fills the
 * RecyclerView through MyNotificationAdapter, while a null or empty list or a failed request shows
 * the "no notifications" text instead. Tapping an item marks its icon read, tells the server, and
 * posts the returned unread count as UpdateNotiCountEvent. It then opens a program, course,
 * question or inbox screen by content type name. Bus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.zaltefen.education.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.adapter.MyNotificationAdapter;
import com.zaltefen.education.R;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.event.UpdateNotiCountEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.MyNotification;
import com.zaltefen.response.MyNotificationReadResponse;
import com.zaltefen.response.MyNotificationResponse;
import com.zaltefen.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MyNotificationActivity extends BaseActivity implements MyNotificationAdapter.ClickListener {
    @BindView(R.id.rv_announce)
    RecyclerView rvAnnounce;
    @BindView(R.id.txt_no_noti)
    TextView noAnnounce;
    MyNotificationAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyNotificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null list and an empty list both end in the empty state. Only a non-empty list gets the
     * layout manager, divider and adapter, and the adapter receives this activity as its click
     * listener.
     */
    private void showNotifications(ArrayList<MyNotification> myNotificationsList) {
        if (myNotificationsList != null) {
            if (myNotificationsList.size() != 0) {
                adapter = new MyNotificationAdapter(myNotificationsList, this);
                rvAnnounce.setLayoutManager(new LinearLayoutManager(this));
                rvAnnounce.addItemDecoration(new DividerItemDecoration(this, 1));
                rvAnnounce.setAdapter(adapter);
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    private void loadNotifications() {
        String url = Url.getMyNotification();
        // Failed requests show the empty state.
        getClient().get(this, url, new BaseJsonHttpResponseHandler<MyNotificationResponse>() {
            @Override
            protected MyNotificationResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, MyNotificationResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MyNotificationResponse response) {
                // An unsuccessful reply is ignored, and the list stays blank.
                if (response.isSuccess()) {
                    showNotifications(response.getNotificationList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MyNotificationResponse response) {
                showEmptyState();
            }
        });
    }

    private void applyTypeface() {
        this.noAnnounce.setTypeface(fontApp());
    }

    /**
     * Swaps the views: the message becomes visible and the list is removed from layout with GONE.
     */
    public void showEmptyState() {
        this.noAnnounce.setVisibility(View.VISIBLE);
        this.rvAnnounce.setVisibility(View.GONE);
    }

    // Marks the notification as read on the server
    public void markAsRead(int id) {
        // The notification id is built into the URL, and the request is a GET with no body.
        String url = Url.getReadMyNotification(id);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<MyNotificationReadResponse>() {
            @Override
            protected MyNotificationReadResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, MyNotificationReadResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MyNotificationReadResponse response) {
                if (response.isSuccess()) {
                    // The server's new unread count is published on the bus for any subscriber
                    // that shows a badge.
                    getBus().post(new UpdateNotiCountEvent(response.getNotificationCount()));
                }
            }

            // Failures are ignored, so the icon already set to read stays that way on screen even
            // if the server was not updated.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MyNotificationReadResponse response) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_my_notification);
        // Binding must come before applyTypeface and any view use, because the annotated fields
        // are null until bound.
        ButterKnife.bind(this);
        // Registration here is matched by unregister in onDestroy, so the bus drops this activity
        // when it is destroyed.
        getBus().register(this);
        setupActionBar();
        applyTypeface();
        loadNotifications();
        sendPage("mynoti");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(MyNotification notification, ImageView viewIcon) {
        // show the icon as read
        viewIcon.setImageResource(com.conicle.cimb.prod.R.drawable.ic_message_active);
        // The read request is sent without waiting for its reply, and navigation below goes ahead
        // at once.
        markAsRead(notification.getId());

        // A switch on a String throws NullPointerException when the name is null. Unknown names
        // reach default and open nothing, though the item has already been marked read.
        switch (notification.getContentTypeName()) {
            case "program":
                ProgramDetailActivity.start(this, String.valueOf(notification.getContent()), notification.getTitle());
                break;
            case "course":
                CourseDetailsActivity.openCourseById(this, String.valueOf(notification.getContent()));
                break;
            case "activity":
                QuestionDetailActivity.launch(this, String.valueOf(notification.getContent()), notification.getTitle());
                break;
            case "inbox":
                InboxActivity.start(this, notification.getMessage(), notification.getTitle());
                break;
            // "onboard" opens the same program detail screen as "program", with the content id
            // turned into a string.
            case "onboard":
                ProgramDetailActivity.start(this, String.valueOf(notification.getContent()), notification.getTitle());
                break;
            default:
                break;
        }

    }
}
