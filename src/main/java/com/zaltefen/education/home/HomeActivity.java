/*
 * Home screen that keeps one content fragment at a time in frame_fragment, with the main menu in
 * the drawer. The Page to show travels in the launch intent under "key" and is read again by
 * showPage(Intent), which falls back to Config.defaultPage. showPage(Page) picks a library,
 * profile, onboarding or store fragment and, for the store, selects a pager item. The drawer list
 * and header follow isLogin and the stored profile: refreshMenu redraws them, and loadProfile
 * fetches the profile and then calls refreshMenu. Bus events for sign-in, notification count,
 * uploaded image and library navigation update the screen between onCreate and onDestroy.
 */
package com.zaltefen.education.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.adapter.MainMenuAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.intro.IntroNewActivity;
import com.zaltefen.education.library.LibraryFragment;
import com.zaltefen.education.loginregister.AisActivationPhoneNumberActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.loginregister.ResetPasswordActivity;
import com.zaltefen.education.onboarding.MyNotificationActivity;
import com.zaltefen.education.onboarding.MyProfileActivity;
import com.zaltefen.education.onboarding.OnBoardingFragment;
import com.zaltefen.education.payment.OrderSummary;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.program.CourseProgramFragment;
import com.zaltefen.education.scanfuture.ScanFutureActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.StoreFragment;
import com.zaltefen.education.store.coin.CoinItemActivity;
import com.zaltefen.education.store.provider.ContentProviderFragment;
import com.zaltefen.education.store.tutor.TutorFragment;
import com.zaltefen.education.store.user.ProfileFragment;
import com.zaltefen.event.GotoLibraryEvent;
import com.zaltefen.event.LibraryNavigateEvent;
import com.zaltefen.event.LoginEvent;
import com.zaltefen.event.UpdateNotiCountEvent;
import com.zaltefen.event.UploadImageEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Profile;
import com.zaltefen.response.ProfileResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

/**
 * Home screen: a toolbar, the page it was started with in frame_fragment and the main menu in
 * the drawer.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * menu is the R.array.pager_menu value of the store page that shows the page.
     */
    public enum Page {
        /**
         * FEATURED, PRACTICES, PROFILE, ONBOARD and PAGE_INDEX all carry 0. Only the default
         * branch of showPage reads menu, so the values on the library pages, PROFILE and ONBOARD
         * are not read there, and PAGE_INDEX uses Config.pageIndex instead.
         */
        FEATURED(0), COURSES(6), PRACTICES(0), TUTOR(2), LESSON(1), SUBJECT(3), TOP_CONTENT(6),
        ACADEMY(9), INSPIRATION(10), LIBRARY_COURSES(5), LIBRARY_TEST(5), LIBRARY_PROGRAM(5),
        LIBRARY_LIVE(5), PROFILE(0), ONBOARD(0), PAGE_INDEX(0);

        final int menu;

        Page(int menu) {
            this.menu = menu;
        }
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_frame)
    FrameLayout toolbarFrame;
    @BindView(R.id.drawer1)
    DrawerLayout drawer;
    @BindView(R.id.list1)
    ListView list1;
    @BindView(R.id.toolbar_text)
    TextView toolBarText;
    @BindView(R.id.menu_frame)
    LinearLayout menuFrame;

    View header, notiBadge;
    ImageView profileImage;
    TextView profileName, notiCount;

    /**
     * Page is an enum, so it is stored as a Serializable extra, and showPage(Intent) reads it back
     * under the same "key".
     */
    private static Intent intent(Context context, Page page, int flags) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("key", page);
        intent.addFlags(flags);
        return intent;
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, a HomeActivity already in the task has the activities above
     * it finished and receives onNewIntent, instead of a second instance being created.
     */
    public static void start(Context context, Page page) {
        context.startActivity(intent(context, page, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task first, so this home becomes its only activity and
     * Back leaves the app.
     */
    public static void restart(Context context, Page page) {
        context.startActivity(intent(context, page, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void setToolbarElevation(boolean elevation) {
        // True lifts toolbarFrame by getPxHeight(4), and false sets the elevation to 0, which
        // removes the shadow.
        ViewCompat.setElevation(toolbarFrame, elevation ? getPxHeight(4) : 0);
    }

    private void show(Fragment fragment, String title) {
        toolBarText.setText(title);
        // replace drops whatever fragment frame_fragment held. commitAllowingStateLoss lets this
        // run even after the state has been saved, for example on a bus event while stopped, at
        // the cost that the change may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment, fragment).commitAllowingStateLoss();
    }

    private void showPage(Page page) {
        // Every page shown this way gets the app name as its title. Only drawer items that call
        // show directly use their own item title.
        String title = getString(com.conicle.cimb.prod.R.string.app_name);
        switch (page) {
            case LIBRARY_COURSES:
            case LIBRARY_TEST:
            case LIBRARY_PROGRAM:
            case LIBRARY_LIVE:
                show(LibraryFragment.newInstance(page), title);
                break;
            case PROFILE:
                show(new ProfileFragment(), title);
                break;
            case ONBOARD:
                show(OnBoardingFragment.newInstance("onboard", null), title);
                break;
            default:
                // selectMenuItem needs the pager, which exists once the fragment has its view.
                StoreFragment store = new StoreFragment();
                show(store, title);
                getSupportFragmentManager().executePendingTransactions();
                // For example, TUTOR selects store menu item 2 and LESSON selects item 1, while
                // PAGE_INDEX goes to whatever index Config.pageIndex holds.
                if (page == Page.PAGE_INDEX) {
                    store.selectPage(Config.pageIndex);
                } else {
                    store.selectMenuItem(page.menu);
                }
        }
    }

    private void refreshMenu() {
        // The adapter is rebuilt on each call, so the set of items follows the current isLogin
        // value.
        list1.setAdapter(new MainMenuAdapter(this, new MainMenuFactory().buildMenu(isLogin())));
        header.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        Profile profile = getProfile();
        // When getProfile returns null, the name and image are left as they were. The header is
        // hidden in that case only if isLogin is also false.
        if (profile != null) {
            profileName.setText(profile.getFullName());
            App.loadImage(this, profile.getImage(), profileImage);
        }
    }

    private void setNotiCount(int count) {
        // A count of 0 or below hides the badge, but the text is still set.
        notiBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        notiCount.setText(String.valueOf(count));
    }

    private void loadProfile() {
        getClient().get(this, Url.profile(Account.getToken()), new BaseJsonHttpResponseHandler<ProfileResponse>() {
            @Override
            protected ProfileResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, ProfileResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProfileResponse response) {
                // A response without success, like onFailure, leaves the screen unchanged.
                if (response.isSuccess()) {
                    // A forced password reset opens ResetPasswordActivity with both tokens and
                    // finishes home before anything is stored.
                    if (response.isForceResetPassword()) {
                        ResetPasswordActivity.start(HomeActivity.this, response.getTokenForcePassword(), response.getTokenStatusPassword());
                        finish();
                        return;
                    }
                    setProfile(response.getProfile());
                    setAddress(response.getAddress());
                    setLastLogin(response.getLastLogin());
                    // Config.loaded takes the onboarding flag from the response.
                    Config.loaded = response.isOnboarding();
                    setNotiCount(response.getNotificationCount());
                    if (response.isAlertPasswordExpire()) {
                        isShowDialogPasswordExpire(response.getDateTimePasswordExpire());
                    }
                    // This runs last, after setProfile, so the header shows the newly fetched name
                    // and image.
                    refreshMenu();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ProfileResponse response) {
            }
        });
    }

    /**
     * Signs out locally first, so the logout request carries no token.
     */
    private void logout() {
        Account.logout();
        setProfile(null);
        // The event is posted before the request is sent, so subscribers, this activity among
        // them, update at once. The blackhole handler discards the server's reply.
        getBus().post(new LoginEvent(null));
        getClient().get(this, Url.logout(Account.getToken(), getUuid()), new BlackholeHttpResponseHandler());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes before any action, including for ids that match no case.
        drawer.closeDrawer(menuFrame);
        // The clicked item's title becomes the toolbar text only for branches that call show
        // directly. showPage and the branches that start other screens ignore it.
        String title = ((MainMenuItem) parent.getItemAtPosition(position)).getTitle();
        // id is the row id the adapter reports, narrowed to int. An id with no case does nothing
        // beyond closing the drawer.
        switch ((int) id) {
            case 901:
                LoginActivity.startLoginWithOptions(this, false, null);
                break;
            case 902:
                ScanFutureActivity.launch(this);
                break;
            case 903:
                show(AboutFragment.newInstance(), title);
                break;
            case 905:
                logout();
                break;
            case 906:
                // Items 906 and 907 go through showPage, so the toolbar shows the app name rather
                // than the item's title.
                showPage(Page.FEATURED);
                break;
            case 907:
                showPage(Page.LIBRARY_COURSES);
                break;
            case 908:
                AisActivationPhoneNumberActivity.start(this);
                break;
            case 909:
                show(TermFragment.newInstance(), title);
                break;
            case 910:
                OrderSummary.start(this);
                break;
            case 911:
                CoinItemActivity.launch(this);
                break;
            case 912:
                WebViewActivity.open(this, Url.PatMax, title);
                break;
            case 914:
                dialogRedeem();
                break;
            case 915:
                openApplication(getPackageName());
                break;
            case 916:
                WebViewActivity.open(this, Url.AdMax, title);
                break;
            case 917:
                PaymentWebview.startWithUrl(this, Url.banktranferWebview());
                break;
            case 918:
                WebViewActivity.open(this, Url.PaymentInfo, title);
                break;
            case 919:
                showPage(Page.ONBOARD);
                break;
            case 920:
                IntroNewActivity.Companion.start(this);
                break;
            case 921:
                show(new CourseProgramFragment(), title);
                break;
            case 922:
                show(new TutorFragment(), title);
                break;
            case 923:
                show(new ContentProviderFragment(), title);
                break;
            case 924:
                show(ContactFragment.newInstance(), title);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only linearMyprofile and frameNotification get this listener in onCreate, so any other
        // id here is the notification frame.
        if (v.getId() == R.id.linearMyprofile) {
            MyProfileActivity.start(this);
        } else {
            MyNotificationActivity.start(this);
        }
    }

    @Subscribe
    public void onGotoLibraryEvent(GotoLibraryEvent event) {
        // The page is switched, then the same page is posted as LibraryNavigateEvent for any
        // subscriber that tracks the library tab.
        showPage(event.getPage());
        getBus().post(new LibraryNavigateEvent(event.getPage()));
    }

    @Subscribe
    public void onUpdateNotiCountEvent(UpdateNotiCountEvent event) {
        setNotiCount(event.getCount());
    }

    @Subscribe
    public void onUploadImageEvent(UploadImageEvent event) {
        // The uploaded image shows at once from the event's path, without waiting for loadProfile.
        App.loadImage(this, event.getPath(), profileImage);
    }

    /** A sign-in or sign-out on any screen, this one's drawer included. */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // The menu is redrawn for both sign-in and sign-out, but the profile is fetched only on
        // sign-in.
        refreshMenu();
        if (event.isLoggedIn()) {
            loadProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_home);
        ButterKnife.bind(this);
        // Registered until onDestroy: the events come from screens opened on top of this one.
        getBus().register(this);
        header = findViewById(R.id.navigation_header_container);
        notiBadge = findViewById(R.id.announcement_notification_badge);
        profileImage = (ImageView) findViewById(R.id.profile_image);
        profileName = (TextView) findViewById(R.id.profile_name);
        notiCount = (TextView) findViewById(R.id.announcement_notification_count);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(com.conicle.cimb.prod.R.string.home_version, Config.versionName));
        findViewById(R.id.linearMyprofile).setOnClickListener(this);
        findViewById(R.id.frameNotification).setOnClickListener(this);
        toolBarText.setTypeface(fontApp(), Typeface.BOLD);
        list1.setOnItemClickListener(this);
        // The menu is first built from stored state. If signed in, loadProfile redraws it once its
        // response arrives.
        refreshMenu();
        if (isLogin()) {
            loadProfile();
        }
        // Exactly one of the two dialogs is opened on each create, chosen by Config.isReady.
        if (Config.isReady) {
            dialogAppUpdate();
        } else {
            dialogHighlight();
        }
    }

    /**
     * Runs after BaseActivity has made the toolbar the action bar, and after onStart, so the
     * store fragment shown here gets its view at once.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                com.conicle.cimb.prod.R.string.home_drawer_open, com.conicle.cimb.prod.R.string.home_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The first page comes from the launch intent, or Config.defaultPage when it carries no
        // Page.
        showPage(getIntent());
    }

    /** A running home brought forward by {@link #start} shows the page that it is asked for. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From here on getIntent returns the new intent, not the one the activity was first
        // created with.
        setIntent(intent);
        showPage(intent);
    }

    private void showPage(Intent intent) {
        // An intent built without the "key" extra yields null, so it falls back to
        // Config.defaultPage.
        Page page = (Page) intent.getSerializableExtra("key");
        showPage(page != null ? page : Config.defaultPage);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super ends the bus subscriptions that onCreate began, so events no
        // longer reach a destroyed activity.
        getBus().unregister(this);
        super.onDestroy();
    }
}
