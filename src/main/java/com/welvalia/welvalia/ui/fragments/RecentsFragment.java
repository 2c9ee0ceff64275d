/*
 * Shows the call history in two tabs, all and missed, with an optional delete mode. Stored recents
 * come from MainActivity's call log store, and missed calls are fetched from MissedCallsService
 * with the session's phone and PIN; fetched calls whose ids the CallStore lists as hidden are
 * dropped and the rest are kept in missedRecents. Every reload goes through reloadRecents, which
 * loads the countries once and caches them, redraws via refreshList and starts a new fetch. Call
 * taps from the adapter go through CallPermissionHelper, and a local broadcast triggers a reload.
 */
package com.welvalia.welvalia.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.AccountProvider;
import com.welvalia.welvalia.data.CallDialogCallbacks.ActionCallback;
import com.welvalia.welvalia.repository.CountryLoader;
import com.welvalia.welvalia.repository.MissedCallsService;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MissedCall;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.MainActivity.MainPagerAdapter;
import com.welvalia.welvalia.ui.dialog.ConfirmDialog;
import com.welvalia.welvalia.ui.dialog.call.CallDialog;
import com.welvalia.welvalia.ui.dialog.call.CallNumberDialog;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.fragments.free.FreeCallsFragment;
import com.welvalia.welvalia.ui.fragments.more.MoreFragment2;
import com.welvalia.welvalia.ui.fragments.base.CallLogBaseFragment;
import com.welvalia.welvalia.ui.view.RecentsAdapter;

import d.a.f.c.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RecentsFragment extends CallLogBaseFragment {
  @BindView(R.id.rv_recents)
  RecyclerView rvRecents;
  @BindView(R.id.all)
  AppButton all;
  @BindView(R.id.missed)
  AppButton missed;

  @BindView(R.id.invite_button)
  AppButton inviteButton;
  @BindView(R.id.recents_invite_container)
  View inviteContainer;
  @BindView(R.id.recents_delete_toggle)
  TextView deleteToggle;

  @BindView(R.id.recents_tv_empty)
  TextView tvEmpty;
  @BindView(R.id.progress)
  View progress;

  @BindView(R.id.missed_empty_container)
  View missedEmptyContainer;

  private MissedCallsService missedCallsService;
  private RecentsAdapter recentsAdapter;
  /**
   * Null until the first successful fetch and rebuilt from scratch on each later one; while it is
   * null refreshList draws nothing, so stored recents appear only after the service answers or
   * through the error path.
   */
  private List<Recent> missedRecents;

  private CountryLoader countryLoader;
  /**
   * Cached after the first CountryLoader result so later reloads skip loading.
   */
  private List<Country> countries;

  /**
   * Starts in REGULAR; the delete toggle flips it and pushes it to the adapter.
   */
  private RecentsMode viewMode = RecentsMode.REGULAR;

  /**
   * Kept so onPause can dismiss a delete confirmation that is still open.
   */
  private ConfirmDialog confirmDialog;
  private BroadcastReceiver updateReceiver;

  /**
   * A missed entry is removed from the in-memory list and from the store both as a missed call and
   * as a recent; any other entry only as a recent. The list is then redrawn with the cached
   * countries, without a new fetch.
   */
  private void deleteRecent(Recent recent) {
    if (recent.missed) {
      if (missedRecents != null) {
        missedRecents.remove(recent);
      }
      ((MMAplication) getActivity().getApplication()).getCallStore().removeMissedCall(recent);
      ((MMAplication) getActivity().getApplication()).getCallStore().removeRecent(recent);
    } else {
      ((MMAplication) getActivity().getApplication()).getCallStore().removeRecent(recent);
    }
    refreshList(countries);
  }

  private List<Recent> getStoredRecents() {
    // Returns an empty list when detached so showRecents can still build a list.
    if (getActivity() == null) {
      return new ArrayList<>();
    }
    return ((MainActivity) getActivity()).getCallLogStore().getRecents();
  }

  private void openFreeCallsTab() {
    ViewPager viewPager = ((MainActivity) getActivity()).getViewPager();
    viewPager.setCurrentItem(4);

    MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
    MoreFragment2 fragment = (MoreFragment2) adapter.getFragment(4);
    fragment.showFragment(FreeCallsFragment.newInstance(false));
  }

  private void hideProgress() {
    progress.setVisibility(View.GONE);
  }

  private void updateEmptyState() {
    // The missed tab with no items shows the dedicated missed-empty panel and the invite button;
    // any other case hides both and shows the generic label only when the adapter is empty.
    if (missed.isSelected() && recentsAdapter.getItemCount() == 0) {
      tvEmpty.setVisibility(View.GONE);
      inviteButton.setVisibility(View.VISIBLE);
      missedEmptyContainer.setVisibility(View.VISIBLE);
    } else {
      missedEmptyContainer.setVisibility(View.GONE);
      tvEmpty.setVisibility(recentsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      inviteButton.setVisibility(View.GONE);
    }
  }

  private void onCountriesLoaded(List<Country> countries) {
    // Caching first lets the next reloadRecents take the fast path.
    this.countries = countries;
    refreshList(countries);
    fetchMissedCalls(countries);
  }

  /**
   * Each tab click sets both selection flags before reloading, because refreshList reads
   * missed.isSelected() to choose the list content.
   */
  private void onAllClicked(View view) {
    all.setSelected(true);
    missed.setSelected(false);
    reloadRecents();
  }

  private void onMissedClicked(View view) {
    missed.setSelected(true);
    all.setSelected(false);
    reloadRecents();
  }

  private void reloadRecents() {
    // With cached countries the current data is redrawn at once and a fresh fetch follows;
    // otherwise the country load runs first and onCountriesLoaded performs both steps.
    if (countries != null) {
      refreshList(countries);
      fetchMissedCalls(countries);
    } else {
      countryLoader = new CountryLoader(getContext());
      // The lambda parameter shadows the field; the field is set inside onCountriesLoaded.
      countryLoader.load(countries -> onCountriesLoaded(countries));
    }
  }

  private void fetchMissedCalls(List<Country> countries) {
    if (getActivity() == null) {
      return;
    }
    // Without stored credentials no request is made and the list keeps its current content.
    if (getUserSession() == null || getUserSession().getCredentials() == null) {
      return;
    }
    disposables.d();


    // The session's phone and PIN are the credentials sent with the request.
    String phone = getUserSession().getCredentials().getPhone();
    String pin = getUserSession().getCredentials().getPin();

    missedCallsService.fetchMissedCalls(phone, pin)
        .G(l -> l.i(30L, TimeUnit.SECONDS))
        .L(d.a.m.a_2.b())
        .C(a_2.a())
        .c(new d.a.d_2<List<MissedCall>>() {
          // Receives the request handle, adds it to disposables and shows the spinner until the
          // success or error callback hides it.
          @Override public void b(d.a.g.b_2 d) {
            disposables.c(d);
            showProgress();
          }

          @Override public void e(List<MissedCall> missedCalls) {
            // A result that arrives after detaching is discarded and missedRecents is left
            // unchanged.
            if (getActivity() == null) {
              return;
            }
            // A new list replaces the old one, so nothing from an earlier fetch is kept.
            missedRecents = new ArrayList<>();

            Set<String> hiddenIds = ((MMAplication) getActivity().getApplication()).getCallStore()
                .getHiddenMissedIds();
            for (MissedCall missedCall : missedCalls) {
              // Ids in the CallStore's hidden set are skipped.
              if (hiddenIds.contains(missedCall.getId())) {
                continue;
              }
              String number = missedCall.getPhone();
              // The service time is converted from seconds to milliseconds: 1500 becomes
              // 1,500,000.
              Long timestamp = missedCall.getTimestamp() * 1000L;
              normalizeTimestamp(timestamp);

              Recent recent = new Recent(null, number, null, timestamp, true);
              recent.setId(missedCall.getId());
              missedRecents.add(recent);
            }

            refreshList(countries);
            hideProgress();
          }

          // missedRecents is left untouched on failure; the missed tab shows an empty list and the
          // all tab only the stored recents.
          @Override public void d(Throwable e) {
            e.printStackTrace();
            if (RecentsFragment.this.missed.isSelected()) {
              showRecents(new ArrayList<>(), countries, false);
            } else {
              showRecents(new ArrayList<>(), countries, true);
            }
            hideProgress();
          }

          @Override public void a() {
          }
        });
  }

  /**
   * When includeMissed is true the stored call-log recents are added ahead of the given ones; the
   * combined list is then sorted by Recent's natural order, handed to the adapter with the
   * countries, reattached, and the empty state is recomputed.
   */
  private void showRecents(@NonNull List<Recent> recents, List<Country> countries,
      boolean includeMissed) {
    List<Recent> recentList = new ArrayList<>();

    if (includeMissed) {
      recentList.addAll(getStoredRecents());
    }
    recentList.addAll(recents);

    // On the all tab, 3 stored recents and 2 missed calls give 5 entries sorted together.
    Collections.sort(recentList);

    recentsAdapter.setCountries(countries);
    recentsAdapter.setData(getActivity(), recentList);
    rvRecents.setAdapter(recentsAdapter);

    updateEmptyState();
  }

  public long normalizeTimestamp(long timestamp) {
    return timestamp;
  }

  private void callRecent(Recent recent) {
    // Only the recent's single number is offered to the dialog.
    List<String> numbers = new ArrayList<>();
    numbers.add(recent.number);

    boolean canCallDirectly =
        ((MMAplication) getActivity().getApplication()).getCallStore().canCallDirectly();
    PhoneContact phoneContact = new PhoneContact(recent.name, numbers);

    CallDialog dialog =
        CallDialog.newInstance(phoneContact, canCallDirectly, new ActionCallback() {
          @Override public void onFinish() {
            onCallFinished();
          }

          @Override public void onStart() {
            onCallStarted();
          }
        });
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    ft.add(dialog, CallDialog.class.getSimpleName());
    // Added with commitAllowingStateLoss so the dialog can open even after the activity has saved
    // its state.
    ft.commitAllowingStateLoss();
  }

  void callNumber(Recent recent) {
    callRecent(recent);
  }

  private void confirmDelete(Recent recent) {
    String title = getString(R.string.TITLE_DELETE_RECENT);
    String message = getString(R.string.TITLE_DELETE_MESSAGE);
    confirmDialog = ConfirmDialog.newInstance(title, message);
    // Confirming deletes the entry; cancelling leaves everything unchanged.
    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
      @Override public void onConfirm() {
        deleteRecent(recent);
      }

      @Override public void onCancel() {

      }
    });

    confirmDialog.show(getFragmentManager(), ConfirmDialog.class.getSimpleName());
  }

  private void showProgress() {
    progress.setVisibility(View.VISIBLE);
  }

  private void refreshList(List<Country> countries) {
    // Missed tab selected: only missedRecents is shown; all tab: stored recents plus
    // missedRecents.
    if (missedRecents != null) {
      if (missed.isSelected()) {
        showRecents(missedRecents, countries, false);
      } else {
        showRecents(missedRecents, countries, true);
      }
    }
  }

  private void updateDeleteToggleText() {
    // The label names the next action: EDIT in regular mode, DONE while deleting.
    switch (viewMode) {
      case REGULAR:
        deleteToggle.setText(R.string.EDIT);
        break;
      case DELETE:
        deleteToggle.setText(R.string.DONE);
        break;
    }
  }

  void onCallPermissionDenied() {
    Toast.makeText(getActivity(), getString(R.string.NO_CALL_PERMISSION), Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * With direct calling allowed the CallDialog path in callRecent is used; otherwise a
   * CallNumberDialog is shown with the recent's name and number.
   */
  void onRecentClicked(Recent recent) {
    boolean canCallDirectly =
        ((MMAplication) getActivity().getApplication()).getCallStore().canCallDirectly();
    if (canCallDirectly) {
      callNumber(recent);
    } else {
      showCallDialog(recent.name, recent.number);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    missedCallsService = new MissedCallsService(getApiService(), getContext());
    // Created once in onCreate so it survives view recreation; the session's country code is
    // passed to it.
    recentsAdapter = new RecentsAdapter(getContext(), viewMode, getUserSession().getCountryCode());
    recentsAdapter.setActionListener(new RecentsAdapter.RecentActionListener() {
      @Override public void onCallClicked(Recent recent) {
        CallPermissionHelper.handleRecentCall(RecentsFragment.this, recent);
      }

      @Override public void onDeleteClicked(Recent recent) {
        confirmDelete(recent);
      }
    });

    updateReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        reloadRecents();
      }
    };
    // Registered here and unregistered in onDestroy; the action string must match the one the
    // sender uses.
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(updateReceiver, new IntentFilter("BROADCAST_RECENTS_UPDATE"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recents, container, false);

    ButterKnife.bind(this, view);

    // The all tab starts selected, so the first load shows stored and missed entries together.
    all.setSelected(true);
    all.setOnClickListener(v -> onAllClicked(v));
    missed.setOnClickListener(v -> onMissedClicked(v));

    inviteButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (AccountProvider.get(getActivity()).getLimited()) {
          String message = getString(R.string.LIMITED_USER_WARNING);
          showFragment(WarningFragment.newInstance(message, false, 0));
        } else {
          openFreeCallsTab();
        }
      }
    });

    return view;
  }

  @Override public void onDestroy() {
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
    // dismissAllowingStateLoss is used because pause can follow a state save; clearing the
    // reference keeps a later pause from dismissing it again.
    if (confirmDialog != null && confirmDialog.isAdded()) {
      confirmDialog.dismissAllowingStateLoss();
      confirmDialog = null;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    CallPermissionHelper.onPermissionResult(this, requestCode, grantResults);
  }

  @Override public void onStart() {
    super.onStart();
    // Listeners and the layout manager below are set on every start, replacing the previous ones.
    inviteContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (AccountProvider.get(getActivity()).getLimited()) {
          String message = getString(R.string.LIMITED_USER_WARNING);
          showFragment(WarningFragment.newInstance(message, false, 0));
        } else {
          openFreeCallsTab();
        }
      }
    });
    deleteToggle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (viewMode == RecentsMode.REGULAR) {
          viewMode = RecentsMode.DELETE;
        } else {
          viewMode = RecentsMode.REGULAR;
        }
        recentsAdapter.setMode(viewMode);
        updateDeleteToggleText();
      }
    });

    rvRecents.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvRecents.setItemAnimator(new DefaultItemAnimator());

    // The empty state is computed from the current adapter content before reloadRecents replaces
    // it.
    updateEmptyState();
    reloadRecents();
  }

  /**
   * Passed to RecentsAdapter at construction and on each toggle.
   */
  public enum RecentsMode {
    REGULAR, DELETE
  }

  public void showCallDialog(String name, String phoneNumber) {
    CallNumberDialog callNumberDialog =
        CallNumberDialog.newInstance(name, phoneNumber, new ActionCallback() {
          @Override public void onFinish() {
            onCallFinished();
          }

          @Override public void onStart() {
            onCallStarted();
          }
        });

    // Unlike callRecent, this dialog is shown with show() on the fragment manager.
    callNumberDialog.show(getFragmentManager(), CallNumberDialog.class.getSimpleName());
  }
}
