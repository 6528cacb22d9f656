/*
 * Shows a program's outline as a list with a header and a footer, loaded over HTTP, and sends taps
 * on outline rows to the matching detail screen or a milestone dialog. onActivityCreated reads the
 * page and id arguments and calls loadProgramDetail. A successful load stores programDetail and
 * id, then updateOutlines refills the shared list and updateList sets the static purchase state,
 * adds the header and footer, and attaches the adapter. Checkout runs onCheckoutClicked, then
 * checkout, then a dialog whose buttons either post a library event and finish the activity or
 * call resetList. A RefreshOnboardEvent from the bus also calls resetList.
 */
package com.zaltefen.education.onboarding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.todo.ToDoDetailActivity;
import com.zaltefen.event.GotoLibraryEvent;
import com.zaltefen.event.RefreshOnboardEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.ProgramOutline;
import com.zaltefen.response.OrderLiveResponse;
import com.zaltefen.response.ProgramDetailResponse;
import com.zaltefen.view.OnBoardingFooterView;
import com.zaltefen.view.OnBoardingHeaderView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.parceler.Parcels;

public class OnBoardingFragment extends BaseFragment {
    /**
     * Looked up in the host activity's view rather than the fragment layout, so it needs the
     * activity's views to exist by onCreateView; the program name is written to it after each
     * successful load.
     */
    TextView toolbarText;

    @BindView(R.id.listview)
    ListView list;

    /**
     * The adapter holds this same instance, so updateOutlines clears and refills it in place and
     * the adapter sees the change through notifyDataSetChanged.
     */
    ArrayList<ProgramOutline> outlines = new ArrayList<>();
    private ProgramDetailResponse programDetail;
    private OnBoardingAdapter adapter;
    private OnBoardingHeaderView headerView;
    private OnBoardingFooterView footerView;
    /**
     * page picks the endpoint in loadProgramDetail; id starts from the arguments, is replaced by
     * the server's id after a load, and is passed to every detail screen.
     */
    private String page, id;

    /**
     * The values stored here are read back in onActivityCreated, not in onCreate.
     */
    public static OnBoardingFragment newInstance(String page, String id) {
        OnBoardingFragment instance = new OnBoardingFragment();

        Bundle args = new Bundle();
        args.putString("page", page);
        args.putString("id", id);
        instance.setArguments(args);

        return instance;
    }

    private void openOutline(ProgramOutline outline) {
        // Content type 0 opens a course, 1 a question, 2 a to-do and 3 a milestone dialog; any
        // other value does nothing. Cases 0 to 2 read programDetail, which the click listener only
        // reaches after a successful load.
        switch (outline.getContentTypeId()) {
            case 0:
                CourseDetailsActivity.openCourseWithProgram(activity, outline.getId(), id, this.programDetail.getOrderItemId());
                break;
            case 1:
                QuestionDetailActivity.launchForResult(activity, outline.getId(), id, programDetail.getOrderItemId(), outline.getName());
                break;
            case 2:
                ToDoDetailActivity.start(activity, outline.getId(), id, outline.getName(),programDetail.getOrderItemId());
                break;
            case 3:
                showMilestoneDialog(outline);
                break;
        }
    }

    private void loadProgramDetail() {
        // Only the exact value "program" loads the detail for id; any other page, including null,
        // loads the onboarding program, and calling equals on the literal keeps a null page from
        // throwing.
        String url = "program".equals(page) ? Url.getProgramDetail(id) : Url.getProgramOnBoarding();

        getClient().get(activity, url, new BaseJsonHttpResponseHandler<ProgramDetailResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProgramDetailResponse response) {
                if (response.isSuccess()) {
                    programDetail = response;
                    toolbarText.setText(response.getName());
                    // Later navigation and checkout use the server's id, so it replaces the one
                    // from the arguments.
                    id = response.getId();

                    updateOutlines();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ProgramDetailResponse errorResponse) {
                // The error body may fail to parse into a response or carry no message, so the
                // fixed text covers both cases.
                if (errorResponse != null && errorResponse.getStatusMessage() != null)
                    toast(errorResponse.getStatusMessage());
                else
                    toast("Sorry, This program cannot be loaded.");
            }

            @Override
            protected ProgramDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                // The same parser runs for success and failure bodies, which is why onFailure
                // receives a ProgramDetailResponse.
                return new Gson().fromJson(rawJsonData, ProgramDetailResponse.class);
            }
        });
    }

    private void showMilestoneDialog(ProgramOutline outline) {
        AlertDialog.Builder builder;

        // Devices on Lollipop or newer get the Material light alert theme; older ones use the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater().inflate(com.conicle.cimb.prod.R.layout.dialog_milestone_detail, null);
        builder.setView(view);
        builder.create().show();

        // The views are filled after show, but they belong to the view already set on the dialog,
        // so the text still appears in the open dialog.
        TextView title = (TextView) view.findViewById(R.id.text_term_header);
        TextView body = (TextView) view.findViewById(R.id.text_term_detail);

        title.setTypeface(App.typeface, Typeface.BOLD);
        title.setText(outline.getName());
        body.setText(outline.getDesc());
        body.setTypeface(App.typeface);
    }

    private void updatePurchaseState() {
        // This static field is shared with ProgramDetailActivity: 1 means purchased and 0 means
        // not purchased. The click listener reads it to decide which access checks apply.
        if(programDetail.isPurchased())
            ProgramDetailActivity.purchaseState = 1;
        else
            ProgramDetailActivity.purchaseState = 0;
    }

    private void updateOutlines() {
        // A null outline list from the server leaves the list empty rather than throwing.
        outlines.clear();
        if (programDetail.getProgramOutlineList() != null) {
            for (int i = 0; i < programDetail.getProgramOutlineList().size(); i++) {
                outlines.add(programDetail.getProgramOutlineList().get(i));
            }
        }

        updateList();
    }

    private void updateList() {
        if (outlines == null)
            return;

        // The purchase state is updated before the list is (re)attached, so clicks on the new rows
        // see the current value.
        updatePurchaseState();

        // New header and footer views are added on every call; resetList removes the previous pair
        // before reloading.
        addHeaderFooter();

        // The adapter and click listener are created only on the first load; later loads just
        // notify the existing adapter.
        if (this.adapter == null) {
            this.adapter = new OnBoardingAdapter(activity, outlines);
            this.list.setAdapter(this.adapter);
            this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only outline rows react, so header and footer taps are ignored.
                    // getItemAtPosition on the parent maps the position past the header, so
                    // position 1 with one header gives outline 0.
                    if(view instanceof OnBoardListItem || view instanceof MilestoneListItem) {
                        ProgramOutline outline = (ProgramOutline) parent.getItemAtPosition(position);

                        //belum purchase
                        if(ProgramDetailActivity.purchaseState == 0)
                            openOutline(outline);
                        else {
                            // For a purchased program an item opens only when the program status
                            // is not 4 and the outline has no dependency; for example, status 2
                            // with isDependency false opens the outline.
                            if(programDetail.getProgress().getStatus() != 4) {      //4 = expired
                                if(!outline.getDependency().isDependency())
                                    openOutline(outline);
                                else
                                    toast("Sorry, This item cannot be access.");
                            } else {
                                toast("Sorry, This program is expired");
                            }
                        }
                    }
                }
            });

        } else {
            this.adapter.notifyDataSetChanged();

        }
    }

    private void addHeaderFooter() {
        // Both views are rebuilt from the current programDetail; the header also gets this
        // fragment.
        headerView = new OnBoardingHeaderView(activity, this);
        footerView = new OnBoardingFooterView(activity);

        footerView.setDataToView(programDetail);
        headerView.setDataToView(programDetail);

        list.addHeaderView(headerView);
        list.addFooterView(footerView);

    }


    private void checkout() {
        // Needs a loaded programDetail, because its id builds the checkout URL.
        String url = Url.getProgramCheckout(programDetail.getId());

        getClient().get(activity, url, new BaseJsonHttpResponseHandler<OrderLiveResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderLiveResponse response) {
                if (response.isSuccess()) {
                    // A successful checkout lets the user choose between opening the library and
                    // staying on this page.
                    showGoToLibraryDialog();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, OrderLiveResponse errorResponse) {
                // Failures are ignored.
            }

            @Override
            protected OrderLiveResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, OrderLiveResponse.class);
            }
        });
    }

    private void resetList() {
        // Removing the current header and footer first keeps the list from gaining a second pair
        // when the reload calls updateList.
        list.removeHeaderView(headerView);
        list.removeFooterView(footerView);

        loadProgramDetail();
    }

    private void showGoToLibraryDialog() {
        new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_go_to_library))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_go_library), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks the home screen, through the bus, to show the program library, then
                        // closes the activity that hosts this fragment.
                        getBus().post(new GotoLibraryEvent(HomeActivity.Page.LIBRARY_PROGRAM));
                        getActivity().finish();
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_stay_page), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Staying reloads the program so the header, footer and purchase state
                        // reflect the checkout.
                        resetList();
                    }
                })
                .create()
                .show();
    }

    public void onCheckoutClicked() {
        // Without a profile the user is asked to log in and no checkout request is sent.
        if (getProfile() == null)
            activity.dialogNeedLogin();
        else
            checkout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, page and id stay null, which selects the onboarding URL.
        if (getArguments() != null) {
            page = getArguments().getString("page");
            id = getArguments().getString("id");
        }

        loadProgramDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu means this fragment shows no options items.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(com.conicle.cimb.prod.R.layout.fragment_onboarding, container, false);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroy, so onRefreshEvent only gets events while
        // the fragment exists.
        getBus().register(this);

        toolbarText = (TextView) getActivity().findViewById(R.id.toolbar_text);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    @Subscribe
    public void onRefreshEvent(RefreshOnboardEvent event) {
        // An event whose refresh flag is false is ignored.
        if(event.isRefresh())
            resetList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the last loaded response under the key "response".
        outState.putParcelable("response", Parcels.wrap(programDetail));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
