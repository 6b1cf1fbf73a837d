package com.ObraTor.obrator_app;

import static com.ObraTor.obrator_app.TestSupport.app;
import static com.ObraTor.obrator_app.TestSupport.launch;
import static com.ObraTor.obrator_app.TestSupport.page;
import static com.ObraTor.obrator_app.TestSupport.portal;
import static com.ObraTor.obrator_app.TestSupport.shown;
import static com.ObraTor.obrator_app.TestSupport.tap;
import static com.ObraTor.obrator_app.TestSupport.tapDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ObraTor.obrator_app.Adapters.ViewPagerAdapter;
import com.ObraTor.obrator_app.Fragments.FaqFragment;
import com.ObraTor.obrator_app.Fragments.HomeFragment;
import com.ObraTor.obrator_app.Fragments.WebViewFragment;
import com.ObraTor.obrator_app.Models.SANA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Every card test starts its own HomeActivity through assertCardsOpen, so a screen's cards never
 * share an activity with another screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Opens the screen from the drawer before each tap, as the user would, and checks each card's page. */
    private static void assertCardsOpen(int drawerItem, Object... idsAndActions) {
        // One activity serves every card of the screen being checked.
        HomeActivity activity = launch();
        for (int i = 0; i < idsAndActions.length; i += 2) {
            // A card tap replaces the screen with a page, so the screen is reopened from the
            // drawer before each card.
            tapDrawerItem(activity, drawerItem);
            tap(activity, (Integer) idsAndActions[i]);
            // The address is read from the WebView now in frameHomeContainer.
            assertEquals(portal((String) idsAndActions[i + 1]), page(activity).getLastLoadedUrl());
        }
    }

    @Test
    public void servicesCardsOpenTheirCategories() {
        // The eight service cards each open a category page under client/category.
        assertCardsOpen(R.id.nav_services,
                R.id.practiceCardServicesCFG, "client/category/gros",
                R.id.contributeCardServicesCP, "client/category/Recharge-Phone",
                R.id.interestsCardServicesCP, "client/category/Carte-Phone",
                R.id.learnCardServicesCI, "client/category/Carte-internet",
                R.id.interestsCardServicesCardG, "client/category/cards_games",
                R.id.learnCardServicesChargeG, "client/category/games",
                R.id.interestsCardServicesAS, "client/category/act_sim",
                R.id.learnCardServicesTV, "client/category/TV-channels");
    }

    @Test
    public void historyCardsOpenTheirHistories() {
        // The six history cards open the general history page and the history pages of each
        // service.
        assertCardsOpen(R.id.nav_history,
                R.id.learnCardhist, "client/history",
                R.id.contributeCardhist_cp, "client/Recharge-Phone/history",
                R.id.interestsCardhist_cfci, "client/Recharge-carte/history",
                R.id.learnCardhist_g, "client/games/history",
                R.id.interestsCardhist, "client/act_sim/history",
                R.id.learnCardhist_tv, "client/TV/history");
    }

    @Test
    public void moneyCardsOpenTheirPages() {
        // The four money cards open the deposit, transfer, bonus transfer and payment pages.
        assertCardsOpen(R.id.nav_money,
                R.id.contributeCardMoneyUp, "client/deposit",
                R.id.practiceCardMoneyT, "client/transfer",
                R.id.learnCardMoneyB, "client/TransBonus",
                R.id.interestsCardMoneyM, "client/paymount");
    }

    @Test
    public void pointOfSaleCardsOpenTheirPages() {
        // W1 = 1 is stored before launch so the point-of-sale screen is available from the drawer.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("W1", 1).commit();
        assertCardsOpen(R.id.nav_BDV,
                R.id.contributeCardPdvv_cp, "client/sp_transfer",
                R.id.interestsCardPdvv_cfci, "client/sp_fact",
                R.id.learnCardPdvv_g, "client/sp_stat",
                R.id.learnCardPdvv_tv, "client/sp_price",
                R.id.learnCardPdvv, "client/sp_add_user",
                R.id.interestsCardPdvv, "client/sp_oper_user");
    }

    @Test
    public void accountCardsOpenTheirSettings() {
        // The first card opens the plain settings page, and the others open the same page with an
        // action query.
        assertCardsOpen(R.id.nav_account,
                R.id.contributeCardAcco_cp, "client/settings",
                R.id.interestsCardAcco_cfci, "client/settings?action=docum",
                R.id.learnCardAcco_g, "client/settings?action=ccp",
                R.id.learnCardAcco_tv, "client/settings?action=pin",
                R.id.learnCardAcco, "client/settings?action=changepassword",
                R.id.interestsCardAcco, "client/settings?action=telegram");
    }

    @Test
    public void contactButtonsOpenTheirLists() {
        // The contact screen has two buttons, each opening a contact list page.
        assertCardsOpen(R.id.nav_contact,
                R.id.btnp_contacts, "client/contacts",
                R.id.btnint_contacts, "client/int_contacts");
    }

    @Test
    public void aboutShowsVersionAndCopyrightAndOpensItsLinks() {
        HomeActivity activity = launch();
        tapDrawerItem(activity, R.id.nav_about);
        View about = shown(activity).getView();
        assertEquals("Version : 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals("2018-" + Calendar.getInstance().get(Calendar.YEAR) + " \nجميع الحقوق محفوظة ObraTor",
                ((TextView) about.findViewById(R.id.about_Copyright)).getText().toString());

        tap(activity, R.id.about_Privacy_Policy);
        // The privacy link loads an outside address rather than a portal path.
        assertEquals("https://policy.example/view/app", page(activity).getLastLoadedUrl());
        tapDrawerItem(activity, R.id.nav_about);
        tap(activity, R.id.about_conditions);
        assertEquals(portal("conditions"), page(activity).getLastLoadedUrl());
    }

    /**
     * FaqFragment does not stay in the container, which ends up holding a WebViewFragment on the
     * portal FAQ page. HomeFragment's root view is a TextView with the welcome text.
     */
    @Test
    public void faqHandsTheContainerToTheFaqPageAndHomeShowsItsLayout() {
        HomeActivity activity = launch();
        // commit only queues the transaction; shown idles the main looper so the replacement has
        // run before it is read.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameHomeContainer, new FaqFragment(), FaqFragment.class.getSimpleName()).commit();
        assertTrue(shown(activity) instanceof WebViewFragment);
        assertEquals(portal("faq"), page(activity).getLastLoadedUrl());

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameHomeContainer, new HomeFragment(), HomeFragment.class.getSimpleName()).commit();
        assertEquals("مرحبا بك في ObraTor", ((TextView) shown(activity).getView()).getText().toString());
    }

    /**
     * The pager is built here rather than taken from a layout. The adapter gives three slides,
     * each with an image, its Arabic title and a non-empty description.
     */
    @Test
    public void onboardingPagerShowsThreeSlides() {
        HomeActivity activity = launch();
        ViewPager pager = new ViewPager(activity);
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity);
        pager.setAdapter(adapter);
        String[] titles = {"من نحن ؟", "خدماتنا", "إنشاء حساب"};
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            // instantiateItem returns the slide view itself as the page key, which is why
            // isViewFromObject(slide, slide) holds.
            View slide = (View) adapter.instantiateItem(pager, i);
            assertTrue(adapter.isViewFromObject(slide, slide));
            assertNotNull(((ImageView) slide.findViewById(R.id.imgViewPager)).getDrawable());
            assertEquals(titles[i], ((TextView) slide.findViewById(R.id.txtTitleViewPager)).getText().toString());
            assertTrue(((TextView) slide.findViewById(R.id.txtDescViewPager)).getText().length() > 0);
            adapter.destroyItem(pager, i, slide);
        }
        // No children left shows that each destroyItem removed the slide its instantiateItem
        // added.
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void sanaMapsKeysToPortalAddressesAndUnknownKeysTo404() {
        SANA sana = new SANA();
        // toSANA turns a short key into a full portal address.
        assertEquals("https://www.topup-portal.example/client", sana.toSANA("home"));
        assertEquals("https://www.topup-portal.example/client/TV/history", sana.toSANA("hist_tv"));
        assertEquals("https://www.topup-portal.example/client/category/Carte-Phone", sana.toSANA("btnServiceCardP"));
        // "Home" differs from "home" only in case and still maps to the 404 address, so keys are
        // matched case-sensitively.
        assertEquals("https://www.topup-portal.example/404", sana.toSANA("Home"));
    }
}
