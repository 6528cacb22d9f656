/*
 * Shows one learning program: it reads the program id and name passed by start, downloads the
 * program detail, and lists its outline items with a header and footer built from the same
 * response. Tapping an item opens a course, question or to-do screen, depending on the item's
 * content type and on whether the program is purchased. purchase asks for confirmation, then calls
 * the checkout endpoint. A free program shows a go-to-library dialog, and a paid one opens the
 * payment web view. A successful result from a child screen, or choosing to stay after a free
 * checkout, removes the header and footer and fetches the detail again.
 */
package com.zaltefen.education.program;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.onboarding.OnBoardingAdapter;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.todo.ToDoDetailActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.ProgramOutline;
import com.zaltefen.response.OrderLiveResponse;
import com.zaltefen.response.ProgramDetailResponse;
import com.zaltefen.view.question.ProgramDetailFooterView;
import com.zaltefen.view.question.ProgramDetailHeaderView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ProgramDetailActivity extends BaseActivity {
  /**
   * Static, so every instance of this activity in the process shares it. updatePurchaseState sets
   * it to 1 when the loaded program is purchased and 0 otherwise, and the item click handler reads
   * it.
   */
  public static int purchaseState = 0;
  @BindView(R.id.program_list)
  ListView ProgramList;
  @BindView(R.id.container)
  FrameLayout container;
  /**
   * Stays null until the first successful fetch. openOutline, the header and the footer all read
   * it, so they are only reached after a load has succeeded.
   */
  ProgramDetailResponse programResponse;
  /**
   * The adapter keeps a reference to this same list, so each load clears and refills it in place
   * instead of replacing it.
   */
  ArrayList<ProgramOutline> programOutlines = new ArrayList<>();
  String programId;
  String programName;
  private OnBoardingAdapter programAdapter;
  private ProgramDetailHeaderView headerView;
  private ProgramDetailFooterView footerView;

  /**
   * The id and name go under the EXTRA_ID and EXTRA_NAME keys that loadIntentExtras reads back.
   */
  public static void start(Context context, String id, String name) {
    Intent intent = new Intent(context, ProgramDetailActivity.class);
    intent.putExtra("EXTRA_ID", id);
    intent.putExtra("EXTRA_NAME", name);
    context.startActivity(intent);
  }

  private void openOutline(ProgramOutline data) {
    // Content type 0 opens a course, 1 a question (started for a result) and 2 a to-do. Any other
    // value does nothing. Every branch passes the program id and the order item id from the loaded
    // response.
    switch (data.getContentTypeId()) {
      case 0:
        CourseDetailsActivity.openCourseWithProgram(this, data.getId(), programId, programResponse.getOrderItemId());
        break;
      case 1:
        QuestionDetailActivity.launchForResult(this, data.getId(), programId, programResponse.getOrderItemId(), data.getName());
        break;
      case 2:
        ToDoDetailActivity.start(this, data.getId(), programId, data.getName(), programResponse.getOrderItemId());
        break;
    }
  }

  private void loadIntentExtras() {
    Intent intent = getIntent();
    // A missing extra leaves its field null. A null programId is still passed to
    // Url.getProgramDetail.
    if (intent.hasExtra("EXTRA_ID")) {
      programId = intent.getStringExtra("EXTRA_ID");
    }
    if (intent.hasExtra("EXTRA_NAME")) {
      programName = intent.getStringExtra("EXTRA_NAME");
    }
  }

  private void reload() {
    // updateProgramList adds a new header and footer on every load, so the old ones are removed
    // first. Without this they would stack up in the list.
    ProgramList.removeHeaderView(headerView);
    ProgramList.removeFooterView(footerView);
    fetchProgramDetail();
  }

  private void fetchProgramDetail() {
    // Both onProgramDetailLoaded and onProgramDetailFailed turn the loading state off again.
    setLoading(true);

    String url = Url.getProgramDetail(programId);
    getClient().get(this, url, new BaseJsonHttpResponseHandler<ProgramDetailResponse>() {
      @Override
      protected ProgramDetailResponse parseResponse(String content, boolean isFailure) {
        return parseProgramDetail(content, isFailure);
      }

      protected ProgramDetailResponse parseProgramDetail(String content, boolean isFailure) {
        Gson gson = new Gson();
        // The same Gson parse runs for success and failure bodies, so onFailure may receive a
        // parsed response as well.
        return gson.fromJson(content, ProgramDetailResponse.class);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProgramDetailResponse response) {
        onProgramDetailLoaded(statusCode, headers, rawJsonResponse, response);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, ProgramDetailResponse response) {
        onProgramDetailFailed(statusCode, headers, error, rawJsonData, response);
      }

      void onProgramDetailLoaded(int statusCode, Header[] headers, String rawJsonResponse, ProgramDetailResponse response) {
        if (response.isSuccess()) {
          programResponse = response;
          // The name from the server replaces the title taken from the intent.
          setupActionBar(programResponse.getName());
          // The list is cleared even when the new response has no outline list, so the old items
          // disappear in that case.
          programOutlines.clear();
          if (response.getProgramOutlineList() != null) {
            programOutlines.addAll(response.getProgramOutlineList());
          }
          updateProgramList();
        } else {
          // The request went through but the server reported failure: its status message is shown
          // and the list and response stay as they were.
          toast(response.getStatusMessage());
        }
        setLoading(false);
      }

      // Hides the loading state and shows a message.
      void onProgramDetailFailed(int statusCode, Header[] headers, Throwable error, String rawJsonData, ProgramDetailResponse response) {
        setLoading(false);
        toast("Sorry, This program cannot be loaded.");
      }
    });
  }

  private void updateProgramList() {
    if (programResponse.getProgramOutlineList() != null) {
      // The adapter and click listener are created only on the first load. Later loads refill
      // programOutlines and just notify the adapter.
      if (programAdapter == null) {
        programAdapter = new OnBoardingAdapter(this, programOutlines);
        ProgramList.setAdapter(programAdapter);
        ProgramList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ProgramOutline data = (ProgramOutline) adapterView.getItemAtPosition(i);
            if (data != null) {

              // When the program is not purchased (state 0), every item opens directly. When it is
              // purchased (state 1), a progress status of 4 gives the expired toast. Otherwise an
              // item marked as a dependency gives the "cannot be access" toast, and any other item
              // opens.
              if (purchaseState == 0) {
                openOutline(data);
              } else {
                if (programResponse.getProgress().getStatus() != 4) { // check is program still active?
                  if (!data.getDependency().isDependency()) {
                    openOutline(data);
                  } else {
                    toast("Sorry, This item cannot be access.");
                  }
                } else {
                  toast("Sorry, This program is expired");
                }
              }
            }
          }
        });
      } else {
        programAdapter.notifyDataSetChanged();
      }
    }
    // These run even when the outline list is null. purchaseState is updated before the header and
    // footer are built from the response.
    updatePurchaseState();
    addHeader();
    addFooter();
  }

  private void addHeader() {
    // A new header is created on each call, and its reference replaces the old one. That is why
    // reload must remove the old header before fetching again.
    headerView = new ProgramDetailHeaderView(this);
    headerView.setDataToView(programResponse);
    ProgramList.addHeaderView(headerView);
  }

  private void addFooter() {
    footerView = new ProgramDetailFooterView(this);
    footerView.setDataToView(programResponse);
    ProgramList.addFooterView(footerView);
  }

  /**
   * update purchaseState from ResponseServer
   */
  private void updatePurchaseState() {
    if (programResponse.isPurchased()) {
      purchaseState = 1;
    } else {
      purchaseState = 0;
    }
  }

  private void checkoutProgram() {
    // Checkout is a GET to the program's checkout URL. The loading state is cleared in both
    // callbacks.
    String url = Url.getProgramCheckout(programId);
    setLoading(true);

    getClient().get(this, url, new BaseJsonHttpResponseHandler<OrderLiveResponse>() {
      @Override
      protected OrderLiveResponse parseResponse(String content, boolean isFailure) {
        return parseOrderResponse(content, isFailure);
      }

      protected OrderLiveResponse parseOrderResponse(String content, boolean isFailure) {
        Gson gson = new Gson();
        return gson.fromJson(content, OrderLiveResponse.class);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderLiveResponse response) {
        onCheckoutLoaded(statusCode, headers, rawJsonResponse, response);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, OrderLiveResponse response) {
        onCheckoutFailed(statusCode, headers, error, rawJsonData, response);
      }

      void onCheckoutLoaded(int statusCode, Header[] headers, String rawJsonResponse, OrderLiveResponse response) {
        if (response.isSuccess()) {
          // A free order completes at once: the user gets the library dialog, and a
          // LibraryChangeEvent for the program library page goes out on the event bus. A paid
          // order opens the payment web view at the redirect URL from the response.
          if (response.isFree()) {
            showGoToLibraryDialog();
            getBus().post(new LibraryChangeEvent(HomeActivity.Page.LIBRARY_PROGRAM));
          } else {
            PaymentWebview.startWithUrl(ProgramDetailActivity.this, response.getredirectUrl());
          }
        } else {
          toast(response.getStatusMessage());
        }
        setLoading(false);
      }

      void onCheckoutFailed(int statusCode, Header[] headers, Throwable error, String rawJsonData, OrderLiveResponse response) {
        // A transport failure only clears the loading state. No message is shown.
        setLoading(false);
      }
    });
  }

  private void showGoToLibraryDialog() {
    // The "go to library" button opens the home screen on the program library page. The "stay"
    // button reloads this page so the list reflects the new purchase.
    AlertDialog.Builder builder = new AlertDialog.Builder(this,
      android.R.style.Theme_Material_Light_Dialog_Alert);
    String message = getString(com.conicle.cimb.prod.R.string.alert_go_to_library);

    builder.setTitle(com.conicle.cimb.prod.R.string.app_name)
      .setMessage(message)
      .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_go_library), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          HomeActivity.start(ProgramDetailActivity.this, HomeActivity.Page.LIBRARY_PROGRAM);
        }
      })
      .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_stay_page), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          reloadAfterCancel();
        }
      }).create().show();
  }

  /**
   * Does the same steps as reload: it removes the current header and footer, then fetches again.
   */
  private void reloadAfterCancel() {
    ProgramList.removeHeaderView(headerView);
    ProgramList.removeFooterView(footerView);
    fetchProgramDetail();
  }

  /**
   * With no profile, the login prompt is shown instead of the purchase confirmation. Checkout
   * starts only from the dialog's positive button. The negative button just dismisses the dialog.
   */
  public void purchase() {

    if (getProfile() == null){
      dialogNeedLogin();
    }else {

      AlertDialog.Builder builder = new AlertDialog.Builder(this,
              android.R.style.Theme_Material_Light_Dialog_Alert);
      String message = getString(com.conicle.cimb.prod.R.string.alert_check_out_program_confirm);
      builder.setTitle(com.conicle.cimb.prod.R.string.course_free_button)
              .setMessage(message)
              .setPositiveButton(getString(com.conicle.cimb.prod.R.string.course_free_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  getProfile();
                  checkoutProgram();
                }
              })
              .setNegativeButton(getString(com.conicle.cimb.prod.R.string.later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  //do nothing
                }
              }).create().show();

    }


  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any child started for a result that returns RESULT_OK, such as the question screen, triggers
    // a full reload. Other result codes are ignored.
    if (resultCode == RESULT_OK) {
      Log.e("onActivityResult", "OK");
      reload();

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.conicle.cimb.prod.R.layout.activity_program_detail);
    ButterKnife.bind(this);
    loadIntentExtras();
    setupToolbar();
    // The intent name is shown as the title until the server response supplies the program's own
    // name.
    if (!isEmpty(programName)) {
      setupActionBar(programName);
    } else {
      setupActionBar();
    }
    // The detail is fetched on every creation. The "program/detail" page name is then reported
    // through sendPage.
    fetchProgramDetail();
    sendPage("program/detail");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void setupActionBar(String title) {
    // The title is written into the layout's text_title view in the app font, bold.
    TextView titleTextView = (TextView) findViewById(R.id.text_title);
    titleTextView.setTypeface(fontApp(), Typeface.BOLD);
    titleTextView.setText(title);
  }


}
