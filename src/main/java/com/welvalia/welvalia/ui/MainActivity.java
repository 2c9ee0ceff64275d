/*
 * Hosts the app's main five-tab screen and routes incoming intents and background offer data onto
 * those tabs. The tabs are Recents, Contacts, Keypad, Account and More, in that order. A ViewPager
 * with TabPagerAdapter holds one fragment per tab, and the adapter's position map is how every
 * show and handle method reaches a tab's fragment. Each onStart fetches offers. The unread ones go
 * out on the EventBus, and onBusEvent turns them into a badge and a chain of offer cards.
 * Deep-link and notification extras are read from getIntent() by the handle methods. Each of those
 * returns early until onCreate has built the pager.
 */
package com.welvalia.welvalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.tabs.TabLayout;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Message;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.ui.view.NotificationStrip;

import app.contacts.ConfigManager;
import app.repository.OfferRepository;

import com.welvalia.welvalia.ui.view.OfferView;

import java.util.ArrayList;
import java.util.List;

import app.util.CrashLogger;
import app.util.OfferCountPublisher;
import app.util.PhoneUtils;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.SoftKeyboardObserver;
import app.util.TabEvent;

import app.dialog.RateAppDialog;
import app.dialog.PhoneNumberDialog;

import io.reactivex.Observer;

import app.account.AccountHostFragment;

import io.reactivex.disposables.Disposable;

import app.chat.ChatFragment;
import app.chat.PhoneContactFragment;

import app.ui.main.RootFragment;
import app.ui.main.DialerFragment;
import recents.RecentsFragment;

import app.phone.BaseContactFragment;

import app.coupon.CouponFragment;

import app.contacts.AccountStore;

import app.values.EventBus;
import app.values.IntHolder;
import app.values.IntegerHolder;
import app.values.OffersHolder;

import app.offers.OfferDetailFragment;
import app.offers.OffersFragment;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.welvalia.welvalia.ui.fragments.more.MoreFragment;
import com.welvalia.welvalia.ui.fragments.faq.FaqFragment;
import tariffs.TariffsFragment;
import com.welvalia.welvalia.ui.fragments.free.FreeCallsFragment;

public class MainActivity extends BaseActivity {


    /**
     * Holds the offer card currently on screen. showOfferCard empties it before adding, so it has
     * at most one child, and hasOfferShowing treats any child as a visible card.
     */
    private FrameLayout offerContainer;
    private NotificationStrip notificationStrip;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    /**
     * Created by showWaitDialog and dismissed and cleared in onPause.
     */
    private RateAppDialog dialog;
    private PhoneNumberDialog bottomSheet;
    /**
     * Starts true. It is changed only through setActive and read through isActive.
     */
    private boolean active = true;
    private boolean ready;
    // Tab to select on the next create, -1 for the default tab
    public static int pendingTab = -1;
    /**
     * While true, onBackPressed swallows the back key entirely.
     */
    private boolean backBlocked = false;
    /**
     * Reported to callers through isInDetail.
     */
    private boolean fullscreen = false;
    private Handler handler = new Handler();
    /**
     * Ids of offers already queued for a card in this activity instance. An offer in a later
     * OffersHolder is not carded twice. The list is never cleared here.
     */
    public List<String> shownOfferIds = new ArrayList<>();
    /**
     * Built anew in each onStart and unregistered in onStop. On a "missed_call" local broadcast it
     * switches to the Recents tab.
     */
    private BroadcastReceiver missedCallReceiver;
    /**
     * True only between onResume and onPause. Tab-reselect back-stack resets are skipped while it
     * is false.
     */
    private boolean resumed = false;
    /**
     * Keeps the "code" extra from being applied twice. It is saved and restored with instance
     * state, so a recreated activity does not reapply it.
     */
    private boolean codeApplied = false;
    /**
     * Set by handleOfferIntent. Until then, showOffer only switches to the More tab and opens no
     * detail.
     */
    private boolean offersIntentPending = false;
    /**
     * Set by handleMessageIntent. Until then, showMessage and showContact only switch to the
     * Contacts tab.
     */
    private boolean messagesIntentPending = false;
    private Disposable offersSubscription;
    /**
     * Id taken from an "offer/" deep link. It waits here until pendingOffers holds a matching
     * offer.
     */
    private String pendingOfferId = null;
    /**
     * Full result of the latest offer fetch, kept so openPendingOffer can resolve a deep-linked id
     * whichever of the two arrives first.
     */
    private List<Offer> pendingOffers = null;
    /**
     * Created in onCreate only after the update and registration checks pass.
     */
    private OfferRepository offerService;
    private Disposable eventSubscription;
    private ImageView unreadBadge;
    private ImageView offersBadge;

    /**
     * Driven by the soft-keyboard observer, so the tab bar collapses while the keyboard is up.
     * GONE also releases the bar's space.
     */
    private void setTabsHidden(boolean hidden) {
        if (hidden) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus subscriber set up at the end of onCreate. Events of any type other than the two
     * handled here fall through with no effect.
     */
    private void onBusEvent(Object event) throws Exception {
        if (event instanceof OffersHolder) {
            OffersHolder offers = (OffersHolder) event;
            // The More-tab badge follows the holder's flag even when a card is already showing.
            if (offers.getActive()) {
                offersBadge.setVisibility(View.VISIBLE);
            } else {
                offersBadge.setVisibility(View.GONE);
            }

            // An on-screen card is not replaced. These offers are not recorded in shownOfferIds,
            // so a later publish can still show them.
            if (hasOfferShowing()) {
                return;
            }

            if (offers.getOffers() != null) {
                List<Offer> toShow = new ArrayList<>();
                for (Offer offer : offers.getOffers()) {
                    // Example: offers A (no preview), B (already shown) and C. toShow becomes [C],
                    // and C is recorded so it is skipped next time.
                    if (!offer.isNoPreview() && !shownOfferIds.contains(offer.getId())) {
                        toShow.add(offer);
                        shownOfferIds.add(offer.getId());
                    }
                }

                // Only the first offer is shown now. The others follow one by one as each card is
                // dismissed.
                if (toShow.size() > 0) {
                    showOfferCard(toShow);
                }
            }

        } else if (event instanceof IntegerHolder) {
            // The Contacts-tab badge shows for any positive count. Zero or a negative count hides
            // it.
            int count = ((IntegerHolder) event).getValue();
            if (count > 0) {
                unreadBadge.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disposes any fetch still in flight so only one result can reach onNext. The new handle is
     * stored from onSubscribe.
     */
    private void loadOffers() {

        if (offersSubscription != null && !offersSubscription.isDisposed()) {
            offersSubscription.dispose();
        }

        String language = getSettings().getLanguage();
        // The fetch runs on the io scheduler, and results come back on the main thread, so onNext
        // may touch views and pending fields directly.
        offerService.fetchOffers(language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Offer>>() {
                    @Override
                    public void onNext(List<Offer> offers) {
                        // The whole list is kept, read or not, because a deep-linked offer may
                        // already be read.
                        MainActivity.this.pendingOffers = offers;
                        List<Offer> unseenOffers = new ArrayList<Offer>();
                        // This local shadows the activity's active field. It counts the unread
                        // offers, and only those offers go into the published holder.
                        int active = 0;
                        for (Offer offer : offers) {
                            // Example: three offers with one unread gives OffersHolder(true, [that
                            // offer]). With none unread it gives (false, empty), which hides the
                            // badge in onBusEvent.
                            if (getSettings().isOfferUnread(offer)) {
                                active++;
                                unseenOffers.add(offer);
                            }
                        }

                        EventBus.getInstance().publish(new OffersHolder(active > 0, unseenOffers));

                        // Resolves an "offer/" deep link that arrived before this list did.
                        openPendingOffer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No bus event is published on failure, so the badge and cards keep their
                        // last state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is stored so the next loadOffers or onStop can cancel this
                        // fetch.
                        offersSubscription = d;
                    }
                });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void hideNotification() {
        notificationStrip.setVisibility(View.GONE);
    }

    public boolean isInDetail() {
        return fullscreen;
    }

    public boolean hasOfferShowing() {
        return offerContainer.getChildCount() > 0;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A null viewPager means onCreate left early for registration or the launcher, or has not
     * built the pager yet. Tab 3 is the Account host.
     */
    public void handleDeepLink() {

        if (viewPager == null) {
            return;
        }

        if (getIntent().getExtras() != null) {
            Uri uri = getIntent().getExtras().getParcelable("deep_link");
            Log.i("deepLink", "deepLink " + uri);
            // Links are matched by substring, so one link can satisfy several checks below. A
            // "freecalls" link is left to handleOfferIntent. Only the "products" branch returns early.
            if (uri != null && uri.toString().contains("products")) {
                viewPager.setCurrentItem(3);
                // getFragment finds only fragments the adapter has instantiated. If tab 3 is not
                // registered yet this is null, and the next call throws.
                AccountHostFragment frag = (AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3);
                String code = uri.getQueryParameter("code");
                // Without a code query parameter, a plain CouponFragment opens instead of the
                // TAG_CALLS variant.
                CouponFragment c = code != null ? CouponFragment.Factory.newInstance(code, "TAG_CALLS", null) : new CouponFragment();
                frag.showFragment(c);
                // Only the intent's data URI is cleared. The deep_link extra stays in the extras.
                getIntent().setData(null);
                return;
            }
            // An "account" link only switches tabs. Later checks can still match the same link.
            if (uri != null && uri.toString().contains("account")) {
                viewPager.setCurrentItem(3);
            }
            // Example: ".../calls?code=X" opens TAG_CALLS with X, while ".../freecalls" is
            // excluded here. A missing code is passed on as null.
            if (uri != null && uri.toString().contains("calls") && !uri.toString().contains("freecalls")) {
                String code = uri.getQueryParameter("code");
                viewPager.setCurrentItem(3);
                ((AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3)).showFragment(CouponFragment.Factory.newInstance(code, "TAG_CALLS", null));

            }

            if (uri != null && uri.toString().contains("esim")) {
                String code = uri.getQueryParameter("code");
                viewPager.setCurrentItem(3);
                ((AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3)).showFragment(CouponFragment.Factory.newInstance(code, "TAG_DATA", null));
            }


            if (uri != null && uri.toString().contains("numbers")) {
                String code = uri.getQueryParameter("code");
                viewPager.setCurrentItem(3);
                ((AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3)).showFragment(CouponFragment.Factory.newInstance(code, "TAG_NUMBERS", null));

            }

            // A separate "code" extra, independent of the deep link. An empty string is turned
            // into a null coupon code.
            final String code = getIntent().getExtras().getString("code", null);
            if (code != null && viewPager != null && !codeApplied) {
                codeApplied = true;
                viewPager.setCurrentItem(3);
                AccountHostFragment frag = (AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3);
                frag.showFragment(CouponFragment.Factory.newInstance(code.isEmpty() ? null : code, "TAG_DATA", null));
                // Replacing the extras with an empty bundle means the renew_vn read just below
                // finds nothing in this same call.
                getIntent().replaceExtras(new Bundle());
            }

            // The renew_vn value goes to the Account fragment's updatePhone through
            // showAccountCode.
            String couponCode = getIntent().getExtras().getString("renew_vn");
            if (couponCode != null) {
                showAccountCode(couponCode);
            }

        }
    }

    public void handleMessageIntent() {

        // The flag is set before the pager check, so a later showMessage or showContact still
        // pushes its screen.
        messagesIntentPending = true;
        if (viewPager == null) {
            return;
        }

        // Assumes the intent has extras. Only the message itself is null-checked.
        Message message = (Message) getIntent().getExtras().getSerializable("message");
        if (message != null) {
            showMessage(message);
        }
    }

    public void handlePhoneNumberIntent() {

        if (viewPager == null) {
            return;
        }

        if (getIntent().getExtras() != null) {
            String phoneNumberIntent = getIntent().getExtras().getString("phone_number");
            if (phoneNumberIntent != null) {
                // Formatting is stripped from the number before it reaches the keypad on tab 2.
                showKeypad(PhoneUtils.stripFormatting(phoneNumberIntent));
            }
        }
    }

    public void handleOfferIntent() {

        // The flag is set before the pager check so later showOffer calls open the detail.
        offersIntentPending = true;
        if (viewPager == null) {
            return;
        }

        if (getIntent().getExtras() != null) {
            Offer offer = (Offer) getIntent().getExtras().getSerializable("offer");
            if (offer != null) {
                showOffer(offer);
            }
            Uri uri = getIntent().getExtras().getParcelable("deep_link");
            Log.i("deepLink", "deepLink " + uri);
            // For a limited account this return ends the whole method, so the tariffs, faq, chat
            // and offer/ checks are skipped for that link.
            if (uri != null && uri.toString().contains("freecalls")) {
                Account acc = AccountStore.loadAccount(this);
                if (acc != null && acc.getLimited() != null && acc.getLimited()) {
                    return;
                }
                // Tab 4 is More. Each matching branch replaces its content with a single screen.
                viewPager.setCurrentItem(4);
                MoreFragment frag = (MoreFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(4);
                frag.replace(FreeCallsFragment.newInstance(false));
                getIntent().setData(null);
            }
            if (uri != null && uri.toString().contains("tariffs")) {
                viewPager.setCurrentItem(4);
                MoreFragment frag = (MoreFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(4);
                frag.replace(new TariffsFragment());
                getIntent().setData(null);
            }
            if (uri != null && uri.toString().contains("faq")) {
                viewPager.setCurrentItem(4);
                MoreFragment frag = (MoreFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(4);
                frag.replace(new FaqFragment());
                getIntent().setData(null);
            }
            if (uri != null && uri.toString().contains("chat")) {
                // Opens the chat SDK's conversation list, outside the pager.
                Freshchat.showConversations(getApplicationContext());
                getIntent().setData(null);
            }
            if (uri != null && uri.toString().contains("offer/")) {
                String path = uri.getPath();
                // Example: path "/offer/abc" gives pendingOfferId "abc". A path with no '/' gives
                // lastIndexOf -1, so the whole path is taken.
                pendingOfferId = path.substring(path.lastIndexOf('/') + 1);
                // Resolves at once if offers are loaded. Otherwise loadOffers' onNext retries.
                openPendingOffer();
            }
        }
    }

    /**
     * The match ignores case, so "ABC" matches id "abc". Both pending fields are cleared before
     * showing, so it fires once. With no match both are kept for the next fetch.
     */
    private void openPendingOffer() {
        if (pendingOfferId != null && pendingOffers != null) {
            for (Offer offer : pendingOffers) {
                if (pendingOfferId.equalsIgnoreCase(offer.getId())) {
                    pendingOfferId = null;
                    pendingOffers = null;
                    showOffer(offer);
                    break;
                }
            }
        }
    }

    public void showNumbers() {
        viewPager.setCurrentItem(3);
        // Any failure is swallowed, such as a tab fragment not yet registered. The tab switch
        // above still happens.
        try {
            AccountHostFragment frag = (AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3);
            frag.showFragment(CouponFragment.Factory.newInstance(null, "TAG_NUMBERS", null));
        } catch (Exception e) {

        }
    }

    public void showKeypad(String number) {
        viewPager.setCurrentItem(2);
        try {
            // Tab 2 is the Keypad. Failures are ignored the same way as in showNumbers.
            DialerFragment frag = (DialerFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(2);
            frag.showKeypad(number);
        } catch (Exception e) {

        }
    }

    private void showOffer(Offer offer) {

        // The tab always changes. The detail opens only after handleOfferIntent has run, so a card
        // accept before then only reaches More.
        viewPager.setCurrentItem(4);
        if (offersIntentPending && offer != null && offer.getId() != null) {
            MoreFragment frag = (MoreFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(4);

            OffersFragment c = OffersFragment.newInstance();
            OfferDetailFragment detail = OfferDetailFragment.newInstance(offer);
            // The offers list is placed first and the detail second. Each replace goes through
            // MoreFragment.
            frag.replace(c);
            frag.replace(detail);
        }
    }

    public void showMessage(Message message) {
        viewPager.setCurrentItem(1);
        if (messagesIntentPending) {
            // A message with no sender number only switches to the Contacts tab.
            if (message != null && message.getPhoneNumberFrom() != null) {
                RootFragment frag = (RootFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(1);
                frag.pushFragment(ChatFragment.newInstance(message));
            }
        }
    }

    /**
     * Called after the stored user, token and account were cleared: goes to registration, or
     * back through the launcher.
     */
    public void onLogout(boolean register) {
        if (register) {
            openRegistration(null);
        } else {
            openLauncher();
        }
    }

    public void showWaitDialog() {
        // A new dialog replaces the field each time. onPause dismisses whichever one is current.
        dialog = new RateAppDialog();
        try {
            // DialogFragment.show throws IllegalStateException once state is saved. That case is
            // only logged.
            dialog.show(getSupportFragmentManager(), RateAppDialog.class.getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showContact(PhoneContact contact) {
        viewPager.setCurrentItem(1);
        if (messagesIntentPending) {
            RootFragment frag = (RootFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(1);
            // Unlike showMessage, this replaces the Contacts tab's root instead of pushing onto
            // it.
            frag.replaceRoot(PhoneContactFragment.newInstance(contact));
        }
    }

    private void showAccountCode(String code) {
        // A null code does nothing, including no tab switch.
        if (code != null) {
            viewPager.setCurrentItem(3);
            AccountHostFragment frag = (AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3);
            frag.updatePhone(code);
        }
    }

    public void refreshAccount() {
        // No guard here, so it needs the Account fragment already registered in the adapter.
        AccountHostFragment frag = (AccountHostFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(3);
        frag.refreshAccount();
    }

    public void setBackBlocked(boolean blocked) {
        this.backBlocked = blocked;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void showErrorRes(int resMessage) {
        showError(getString(resMessage));
    }

    private void showError(String msg) {
        notificationStrip.setError(msg);
    }

    private void showInfo(String msg) {
        notificationStrip.setInfo(msg);
    }

    public void showErrorOrDefault(String msg) {

        // A null message falls back to the generic error string.
        if (msg != null) {
            showError(msg);
        } else {
            showError(getString(ResourceIds.error_generic));
        }
    }

    public void showSnackbar(int resMessage) {

        notificationStrip.showInfo(getString(resMessage), 0);
    }

    public void showLoadError(Throwable e) {
        // Logs to the crash logger before showing the generic error text.
        CrashLogger.logException(e);
        showErrorRes(ResourceIds.error_generic);
    }

    public void showInfoRes(int res) {
        showInfo(getString(res));
    }

    /**
     * Shows offers.get(0) and chains to the rest through onDismissed. The list must be non-empty,
     * which onBusEvent ensures.
     */
    private void showOfferCard(final List<Offer> offers) {

        offerContainer.removeAllViews();
        final Offer offer = offers.get(0);

        // Preview-only offers count as read as soon as they are displayed, and the offer count is
        // republished for this list.
        if (offer.isJustPreview()) {
            getSettings().markOfferRead(offer.getId());
            OfferCountPublisher.publishOfferCount(getSettings(), this, offers);
        }

        OfferView offerView = new OfferView(this, offer);
        offerView.setOfferViewListener(new OfferView.OfferViewListener() {
            @Override
            public void onAccepted(Offer offer) {
                // Accepting a preview opens its link through LauncherActivity with the link as
                // data. An empty link just closes the card.
                if (offer.isJustPreview()) {
                    offerContainer.removeAllViews();
                    if (!TextUtils.isEmpty(offer.getLink())) {
                        Intent intent = new Intent(MainActivity.this, LauncherActivity.class);
                        intent.setData(Uri.parse(offer.getLink()));
                        startActivity(intent);
                    }
                } else {
                    offerContainer.removeAllViews();
                    showOffer(offer);
                    // Republishes the count for the whole list this card came from.
                    OfferCountPublisher.publishOfferCount(getSettings(), MainActivity.this, offers);
                }
            }

            @Override
            public void onDismissed(Offer offer) {
                // Example: for [A, B, C], dismissing A shows [B, C]. Dismissing the last card
                // clears the container.
                if (offers.size() > 1) {
                    // A copy is trimmed, so the list held by earlier listeners is left unchanged.
                    List<Offer> remain = new ArrayList<>(offers);
                    remain.remove(0);
                    showOfferCard(remain);
                } else {
                    offerContainer.removeAllViews();
                }
            }
        });
        offerContainer.addView(offerView);
    }


    private void trackTab(TabLayout.Tab tab) {
        // Positions follow the pager order: 0 Recents, 1 Contacts, 2 Keypad, 3 Account, 4 More.
        // Any other position goes untracked.
        switch (tab.getPosition()) {
            case 0:
                getTracker().track(TabEvent.RECENTS);
                break;
            case 1:
                getTracker().track(TabEvent.CONTACTS);
                break;
            case 2:
                getTracker().track(TabEvent.KEYPAD);
                break;
            case 3:
                getTracker().track(TabEvent.ACCOUNT);
                break;
            case 4:
                getTracker().track(TabEvent.MORE);
                break;
            default:
                break;
        }
    }

    @Override
    int getLayoutId() {
        return LayoutRes.activity_main;
    }

    public void showHint(int titleRes) {
        notificationStrip.showInfo(getString(titleRes), 0);
    }

    public void showOfflineNotice() {
        // Same strip as showHint, but with an explicit duration instead of 0.
        notificationStrip.showInfo(getString(ResourceIds.no_connection), 10000);
    }

    @Override
    public void onBackPressed() {

        if (backBlocked) {
            return;
        }

        super.onBackPressed();
    }

    @RequiresApi(api = 26)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A "missed" action only records the target tab here. It takes effect when the pager is
        // set up below.
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            String action = getIntent().getExtras().getString("action");
            if (action != null && action.equals("missed")) {
                pendingTab = 0;
            }
        }

        // Both early returns leave viewPager null, which turns every handle method into a no-op
        // for this instance.
        if (getConfigManager().getUpdateStatus() == ConfigManager.STATUS_HARD_UPDATE) {
            openLauncher();
            return;
        }

        if (getSettings().getUser() == null || !getSettings().isUserConfirmed()) {
            openRegistration(null);
            return;
        }

        WelvaLiaAPI api = ((MMAplication) getApplication()).getWelvaliaApi();
        offerService = new OfferRepository(api);

        offerContainer = findViewById(IdRes.offer_container);
        notificationStrip = findViewById(IdRes.notification_strip);
        tabLayout = findViewById(IdRes.tabs);
        viewPager = findViewById(IdRes.pager);

        // Five pages with a limit of 4 keeps every page alive from any position. The fragment map
        // then holds all tabs once created, which the direct getFragment(3) and getFragment(4)
        // calls elsewhere depend on.
        viewPager.setOffscreenPageLimit(4);

        // Converts 1 dp of page margin to pixels for this display.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        viewPager.setPageMarginDrawable(ColorRes.page_margin);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                KeyboardUtils.hideKeyboard(viewPager);
                updateTabIcons(position);
            }
        });
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Creates the five tabs from the adapter, so getTabAt(0..4) below is non-null. The custom
        // views then replace the default title views.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                trackTab(tab);

                // Broadcasts the selected position on the bus as an IntHolder.
                EventBus.getInstance().publish(new IntHolder(tab.getPosition()));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EventBus.getInstance().publish(new IntHolder(tab.getPosition()));

                // Skipped unless resumed, since popBackStackImmediate throws after state has been
                // saved.
                if (!resumed) return;

                // Reselecting the Keypad shows its contacts view. Any other tab pops every
                // back-stack entry of the manager holding its fragment.
                Fragment currentFragment = pagerAdapter.getFragment(tab.getPosition());
                if (currentFragment instanceof DialerFragment) {
                    ((DialerFragment) currentFragment).showContacts();
                } else {
                    FragmentManager fm = currentFragment.getFragmentManager();
                    fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });

        View tabView;
        tabView = View.inflate(this, LayoutRes.tab_item, null);
        TextView tabTextView = tabView.findViewById(IdRes.tab_title);
        tabTextView.setText(ResourceIds.tab_recents);
        tabLayout.getTabAt(0).setCustomView(tabView);

        tabView = View.inflate(this, LayoutRes.tab_item, null);
        tabTextView = tabView.findViewById(IdRes.tab_title);
        tabTextView.setText(ResourceIds.tab_contacts);
        // The Contacts tab's badge, toggled by IntegerHolder events.
        unreadBadge = tabView.findViewById(IdRes.tab_badge);

        tabLayout.getTabAt(1).setCustomView(tabView);

        tabView = View.inflate(this, LayoutRes.tab_item, null);
        tabTextView = tabView.findViewById(IdRes.tab_title);
        tabTextView.setText(ResourceIds.tab_keypad);

        tabLayout.getTabAt(2).setCustomView(tabView);

        tabView = View.inflate(this, LayoutRes.tab_item, null);
        tabTextView = tabView.findViewById(IdRes.tab_title);
        tabTextView.setText(ResourceIds.tab_account);
        tabLayout.getTabAt(3).setCustomView(tabView);

        tabView = View.inflate(this, LayoutRes.tab_item, null);
        // The More tab's badge, toggled by the OffersHolder flag.
        offersBadge = tabView.findViewById(IdRes.tab_badge);

        tabTextView = tabView.findViewById(IdRes.tab_title);
        tabTextView.setText(ResourceIds.tab_more);
        tabLayout.getTabAt(4).setCustomView(tabView);

        ready = true;

        // The tab bar is hidden while the soft keyboard is shown.
        SoftKeyboardObserver.observe(this, hidden -> setTabsHidden(hidden));

        if (!NetworkUtils.isConnected(this)) {
            showOfflineNotice();
        }

        // Example: a "missed" action set pendingTab to 0, so Recents opens. Otherwise it is
        // Account (3). Resetting it keeps a later create on the default.
        int selectedTab = pendingTab >= 0 ? pendingTab : 3;
        pendingTab = -1;
        viewPager.setCurrentItem(selectedTab);
        // Called directly because selecting the page already current fires no page-selected
        // callback.
        updateTabIcons(selectedTab);

        // Subscribed last because onBusEvent uses both badges bound above. The subscription is
        // disposed in onDestroy.
        eventSubscription = EventBus.getInstance().observe().subscribe(this::onBusEvent);
    }

    private void updateTabIcons(int selectedTab) {
        // All five tabs need a custom view with tab_icon and tab_title, as set up in onCreate.
        for (int i = 0; i <= 4; i++) {
            ImageView icon = tabLayout.getTabAt(i).getCustomView()
                    .findViewById(IdRes.tab_icon);
            TextView label = tabLayout.getTabAt(i).getCustomView()
                    .findViewById(IdRes.tab_title);

            if (i == selectedTab) {
                icon.setImageResource(selectedIconRes(i));
                label.setTextColor(getResources().getColor(ColorRes.tab_selected));
            } else {
                icon.setImageResource(unselectedIconRes(i));
                label.setTextColor(getResources().getColor(ColorRes.tab_unselected));
            }
        }
    }

    private int selectedIconRes(int position) {
        switch (position) {
            case 2:
                return DrawableRes.ic_keypad_selected;
            case 3:
                return DrawableRes.ic_account_selected;
            case 1:
                return DrawableRes.ic_contacts_selected;
            case 0:
                return DrawableRes.ic_recents_selected;
            case 4:
                return DrawableRes.ic_more_selected;
        }
        // Any position outside 0 to 4 throws. unselectedIconRes does the same.
        throw new IllegalArgumentException();
    }

    private int unselectedIconRes(int position) {
        switch (position) {
            case 2:
                return DrawableRes.ic_keypad;
            case 3:
                return DrawableRes.ic_account;
            case 1:
                return DrawableRes.ic_contacts;
            case 0:
                return DrawableRes.ic_recents;
            case 4:
                return DrawableRes.ic_more;
        }
        throw new IllegalArgumentException();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventSubscription != null) {
            eventSubscription.dispose();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {

            // Intents handled directly below are not stored. An intent with none of these extras
            // replaces getIntent() so the handle methods read it.
            boolean shouldSetIntent = true;
            String action = intent.getExtras().getString("action");
            if (action != null && action.equals("missed")) {

                // The missed-call broadcast is posted 500 ms later on a fresh Handler, so onStop's
                // handler cleanup does not cancel it. missedCallReceiver then selects Recents.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent();
                        intent.setAction("missed_call");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);


                    }

                }, 500);

                shouldSetIntent = false;
            }

            Offer offer = (Offer) intent.getExtras().getSerializable("offer");
            if (offer != null) {
                // Only switches to More unless handleOfferIntent already set offersIntentPending.
                showOffer(offer);
                shouldSetIntent = false;
            }

            Message message = (Message) intent.getExtras().getSerializable("message");
            if (message != null) {
                showMessage(message);
                shouldSetIntent = false;

            }

            String couponCode = intent.getExtras().getString("renew_vn");
            if (couponCode != null) {
                // A renew_vn value is always handled here. In that case the intent is never
                // stored, even when no other extra matched.
                showAccountCode(couponCode);
            } else if (shouldSetIntent) {
                setIntent(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Dismisses any showing dialog and sheet so neither outlives the pause. The fields are
        // cleared so they are not dismissed twice.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }

        if (bottomSheet != null && bottomSheet.isAdded()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the flag saved in onSaveInstanceState, so a recreated activity skips the
        // already applied code.
        codeApplied = savedInstanceState.getBoolean("code_applied", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("code_applied", codeApplied);
    }

    @Override
    protected void onStart() {
        super.onStart();

        missedCallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                viewPager.setCurrentItem(0);
            }
        };
        // Offers are refetched every time the activity becomes visible.
        loadOffers();
        IntentFilter filter = new IntentFilter();
        filter.addAction("missed_call");

        LocalBroadcastManager.getInstance(this).registerReceiver(missedCallReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration in onStart, so the receiver is only live while started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(missedCallReceiver);
        handler.removeCallbacksAndMessages(null);
        hideNotification();
        // Cancels an unfinished fetch so no result arrives while the activity is stopped.
        if (offersSubscription != null) {
            offersSubscription.dispose();
        }
    }

    /**
     * Inner (non-static) class because getPageTitle calls the activity's getString. It tracks live
     * fragments by position, which callers reach through getFragment.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final int pageCount = 5;

        /**
         * Holds only fragments currently instantiated. Entries are added in instantiateItem and
         * removed in destroyItem.
         */
        private SparseArray<BaseContactFragment> fragments;

        public TabPagerAdapter(FragmentManager fm) {

            super(fm);
            fragments = new SparseArray<>();
        }

        public BaseContactFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropped from the map before the superclass destroys the page, so getFragment returns
            // null for it afterwards.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {

            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(ResourceIds.tab_recents);
                case 1:
                    return getString(ResourceIds.tab_contacts);
                case 2:
                    return getString(ResourceIds.title_keypad);
                case 3:
                    return getString(ResourceIds.tab_account);
                case 4:
                    return getString(ResourceIds.tab_more);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either a restored fragment or a new one from getItem. The
            // cast requires every page fragment to extend BaseContactFragment.
            Object fragment = super.instantiateItem(container, position);
            fragments.put(position, (BaseContactFragment) fragment);
            return fragment;

        }

        @Override
        public Fragment getItem(int position) {
            // Must match the tab order used everywhere else. A position outside 0 to 4 returns
            // null.
            switch (position) {
                case 2:
                    return new DialerFragment();
                case 3:
                    return new AccountHostFragment();
                case 0:
                    return new RecentsFragment();
                case 4:
                    return new MoreFragment();
                case 1:
                    return new RootFragment();
            }
            return null;
        }
    }
}
