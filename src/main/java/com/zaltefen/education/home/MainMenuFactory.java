/*
 * Builds the ordered lists of slide-menu entries shown to guests and to signed-in users. A factory
 * instance creates each MainMenuItem once in its fields, and every build call puts those same
 * instances into a fresh ArrayList, so two menus built by one factory share item objects. Most
 * entries are gated by boolean resources read through App.appContext, which must be set before any
 * build call. The campaign entries also need the server-supplied Config.menuDisplay, which
 * SplashActivity fills from the config response. The order of the add calls is the order in which
 * the menu lists the entries.
 */
package com.zaltefen.education.home;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class MainMenuFactory {
    /**
     * Each item pairs a number, distinct across these fields, with an icon and a label resource;
     * some icons are shared, such as menu_log for sign-in and logout and menu_cart for cart and
     * coin.
     */
    private MainMenuItem learningCentersItem = new MainMenuItem(923, R.drawable.menu_content_provider, R.string.slide_menu_learning_centers);
    private MainMenuItem instructorItem = new MainMenuItem(922, R.drawable.menu_instructor, R.string.slide_menu_instructor);
    private MainMenuItem programCenterItem = new MainMenuItem(921, R.drawable.menu_course_program, R.string.slide_menu_program_center);
    private MainMenuItem tutorialItem = new MainMenuItem(920, R.drawable.star, R.string.slide_menu_tutorial);
    private MainMenuItem onboardItem = new MainMenuItem(919, R.drawable.star, R.string.slide_menu_onboard);
    private MainMenuItem scanItem = new MainMenuItem(902, R.drawable.menu_scan, R.string.slide_menu_scan);
    private MainMenuItem aboutItem = new MainMenuItem(903, R.drawable.menu_about, R.string.slide_menu_about);
    private MainMenuItem contactItem = new MainMenuItem(924, R.drawable.menu_contact, R.string.slide_menu_contact);
    private MainMenuItem signInItem = new MainMenuItem(901, R.drawable.menu_log, R.string.slide_menu_signin);
    private MainMenuItem aisRedeemItem = new MainMenuItem(908, R.drawable.ais3g, R.string.slide_menu_ais_redeem);
    private MainMenuItem profileItem = new MainMenuItem(904, R.drawable.menu_profile, R.string.slide_menu_profile);
    private MainMenuItem logoutItem = new MainMenuItem(905, R.drawable.menu_log, R.string.slide_menu_logout);
    private MainMenuItem featureItem = new MainMenuItem(906, R.drawable.menu_feature, R.string.slide_menu_feature);
    private MainMenuItem libraryItem = new MainMenuItem(907, R.drawable.menu_library, R.string.slide_menu_library);
    private MainMenuItem termItem = new MainMenuItem(909, R.drawable.menu_term, R.string.slide_menu_term);
    private MainMenuItem shoppingCartItem = new MainMenuItem(910, R.drawable.menu_cart, R.string.slide_menu_shoppingcard);
    private MainMenuItem coinItem = new MainMenuItem(911, R.drawable.menu_cart, R.string.slide_menu_coin);
    private MainMenuItem patmaxItem = new MainMenuItem(912, R.drawable.menu_patmax, R.string.slide_menu_patmax);
    private MainMenuItem admaxItem = new MainMenuItem(916, R.drawable.menu_admax, R.string.slide_menu_admax);
    private MainMenuItem promotionItem = new MainMenuItem(913, R.drawable.menu_promotion, R.string.slide_menu_promotion);
    private MainMenuItem redeemItem = new MainMenuItem(914, R.drawable.menu_redeem, R.string.slide_menu_redeem);
    private MainMenuItem downloadAppItem = new MainMenuItem(915, R.drawable.ais3g, R.string.slide_menu_download_app);
    private MainMenuItem transferRequestItem = new MainMenuItem(917, R.drawable.menu_bank_request, R.string.slide_menu_tranfer_request);
    private MainMenuItem paymentInfoItem = new MainMenuItem(918, R.drawable.menu_paymentinfo, R.string.slide_menu_payment_info);

    /**
     * Guest menu: sign-in then feature always lead whatever the resource flags say; featureItem is
     * not checked against display_menu_feature here, unlike in the logged-in menu.
     */
    public ArrayList<MainMenuItem> buildGuestMenu() {
        ArrayList<MainMenuItem> menu = new ArrayList<MainMenuItem>();
        menu.add(signInItem);
        menu.add(featureItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_tutorial))
            menu.add(tutorialItem);
       // The campaign entry needs both the local flag and a non-null Config.menuDisplay that
       // allows it; the null check comes first, so a menu built before the config response arrives
       // omits the entry instead of throwing.
       if (App.appContext.getResources().getBoolean(R.bool.display_menu_campaign_patmax) && Config.menuDisplay != null && Config.menuDisplay.isPATMAXDisplay())
            menu.add(patmaxItem);
       if (App.appContext.getResources().getBoolean(R.bool.display_menu_campaign_admax) && Config.menuDisplay != null && Config.menuDisplay.isADMAXDisplay())
            menu.add(admaxItem);
       // For guests the download entry requires both display_menu_scan and
       // display_menu_goto_market, while the logged-in menu checks only display_menu_goto_market.
       if (App.appContext.getResources().getBoolean(R.bool.display_menu_scan) && App.appContext.getResources().getBoolean(R.bool.display_menu_goto_market))
            menu.add(downloadAppItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_payment_info))
            menu.add(paymentInfoItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_about))
            menu.add(aboutItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_contact))
            menu.add(contactItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_term))
            menu.add(termItem);
        return menu;
    }

    /**
     * Picks the builder from the caller's login state; each call returns a new list that the
     * factory keeps no reference to.
     */
    public ArrayList<MainMenuItem> buildMenu(boolean isLogin){
        return isLogin ? buildLoggedInMenu() : buildGuestMenu();
    }

    /**
     * Logged-in menu: it starts with whichever of feature and library are enabled and ends with
     * logout, which is added unconditionally, so this list is never empty.
     */
    public ArrayList<MainMenuItem> buildLoggedInMenu() {
        ArrayList<MainMenuItem> menu = new ArrayList<MainMenuItem>();

        if (App.appContext.getResources().getBoolean(R.bool.display_menu_feature))
                menu.add(featureItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_lib))
                menu.add(libraryItem);
        // Onboarding depends on the static Config.loaded state rather than a resource flag, so two
        // builds can differ depending on when the menu is built.
        if(Config.loaded)
            menu.add(onboardItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_program_center))
           menu.add(programCenterItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_content_provider))
            menu.add(learningCentersItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_instructor))
           menu.add(instructorItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_tutorial))
            menu.add(tutorialItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_campaign_patmax) && Config.menuDisplay != null && Config.menuDisplay.isPATMAXDisplay())
            menu.add(patmaxItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_campaign_admax) && Config.menuDisplay != null && Config.menuDisplay.isADMAXDisplay())
            menu.add(admaxItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_banktranfer_request))
            menu.add(transferRequestItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_privilege))
            menu.add(aisRedeemItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_scan))
            menu.add(scanItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_promotion))
            menu.add(promotionItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_redeem))
            menu.add(redeemItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_coin))
            menu.add(coinItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_cart))
            menu.add(shoppingCartItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_goto_market))
            menu.add(downloadAppItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_payment_info))
            menu.add(paymentInfoItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_about))
            menu.add(aboutItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_contact))
            menu.add(contactItem);
        if (App.appContext.getResources().getBoolean(R.bool.display_menu_term))
            menu.add(termItem);
        // Logout is appended last on every path, keeping it at the bottom of the menu.
        menu.add(logoutItem);
        return menu;
    }
}
