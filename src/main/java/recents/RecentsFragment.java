/*
 * Lists recent calls for the signed-in user from RecentCallsViewModel, whose LiveData feeds the
 * adapter. The list reloads on every onResume, on pull-to-refresh and on each local
 * "BROADCAST_RECENTS_UPDATE" broadcast. Each row has two callbacks. Call goes through
 * RecentsPermissionHelper before the call dialog is shown, and open replaces the recents container
 * with RecentDetailFragment on the back stack. The action button and the footer open the coupon
 * page on the fifth tab, unless the account is limited.
 */
package recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ItemAdapter;

import app.ui.main.TabPushingFragment;

import app.call3.ContactCallDialog;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.MainActivity;

import app.contacts.AccountStore;
import app.contacts.CallLauncher;

import app.coupon2.CouponFragment;

import app.databinding.CallDetailBinding;

import app.dialog.AppSettingsDialog;
import app.dialog.PhoneSelectDialog;

import holders.StoreViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.phone.MessageFragment;

import app.repository.CountryRepository;
import app.repository.RecentsRepository;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.StringRes;

import com.welvalia.welvalia.ui.fragments.more.MoreFragment;

import app.viewmodel.RecentCallsViewModel;

public class RecentsFragment extends TabPushingFragment {

	private RecentsRepository repository;
	private CallDetailBinding binding;
	private BroadcastReceiver updateReceiver;
	private RecentCallsViewModel viewModel;
	private CountryRepository contactLookup;
	private ItemAdapter adapter;

	/**
	 * Switches to the fifth tab and pushes the coupon page onto it.
	 */
	private void openContactsTab() {
		// The pager index and adapter index must both be 4. The casts require MainActivity and a
		// MoreFragment at that position.
		ViewPager pager = ((MainActivity) getActivity()).getViewPager();
		pager.setCurrentItem(4);
		MainActivity.TabPagerAdapter adapter = (MainActivity.TabPagerAdapter) pager.getAdapter();
		MoreFragment f = (MoreFragment) adapter.getFragment(4);
		f.replace(CouponFragment.newInstance(false));
	}

	/**
	 * Shows a message for limited accounts, otherwise opens the tab.
	 */
	private void checkLimitAndOpenTab(){
		// The limited flag comes from the stored account, read again on each tap, so a change
		// takes effect on the next click.
		boolean isLimited = AccountStore.loadAccount(getActivity()).getLimited();
		if(isLimited){
			String content = getString(StringRes.limitedAccountMessage);
			// A limited account gets a message page pushed onto this tab instead of a tab switch.
			pushFragment(MessageFragment.newInstance(content, false, 0));
		}else openContactsTab();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contactLookup = new CountryRepository(getContext());
		repository = new RecentsRepository(getApi(), getContext(),
				getDatabaseService(), getSettings());

		// Uses this fragment as the store, so the view model and its list outlive view recreation
		// and configuration changes.
		viewModel = new ViewModelProvider(this,
				new RecentCallsViewModel.RecentCallsViewModelFactory(repository)).get(RecentCallsViewModel.class);

		// Null when no user is stored; the adapter factory receives it as it is.
		String myPhone = getSettings().getUser() != null ? getSettings().getUser().getPhone() : null;

		adapter = new ItemAdapter(new StoreViewModel.StoreViewModelFactory(myPhone,new Function1<Recent, Unit>() {
			@Override
			public Unit invoke(Recent recent) {
				// The Function1 signature requires a return value, so null is returned in place of
				// Unit.
				RecentsPermissionHelper.requestCallPermission(RecentsFragment.this, recent);
				return null;
			}
		}, new Function1<Recent, Unit>() {
			@Override
			public Unit invoke(Recent recent) {
				openDetail(recent);
				return null;
			}
		},this, viewModel));

		// Observed with the fragment as owner, not the view, so updates reach the adapter from
		// onCreate until onDestroy, even while no view exists.
		viewModel.getRecentCalls().observe(this, new Observer<List<Recent>>() {
			@Override
			public void onChanged(List<Recent> items) {
				// A null list is skipped, and the previous items stay on screen.
				if (items != null) {
					adapter.setItems(items);
				}
			}
		});
		//set receiver
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				viewModel.loadRecents();
			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
				new IntentFilter("BROADCAST_RECENTS_UPDATE")
		);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = CallDetailBinding.inflate(inflater, container, false);
		binding.setViewModel(viewModel);
		// The binding follows the view's lifecycle, so it stops observing when the view is
		// destroyed while the fragment may live on.
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is hidden at once; the reload itself runs through the view model and
				// is not awaited here.
				binding.refreshLayout.setRefreshing(false);
				viewModel.loadRecents();
			}
		});
		//move to tab
		binding.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLimitAndOpenTab();
			}
		});

		binding.footerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLimitAndOpenTab();
			}
		});

		LinearLayoutManager tLayoutManager = new LinearLayoutManager(getContext());
		DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), tLayoutManager.getOrientation());
		itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.divider));

		binding.recyclerView.addItemDecoration(itemDecoration);
		binding.recyclerView.setLayoutManager(tLayoutManager);
		binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
		binding.recyclerView.setAdapter(adapter);

		return binding.getRoot();
	}

	private void startCall(Recent recent) {
		// Unlike the detail screen, no contact lookup is made here: the dialog receives only the
		// number, with a null contact.
		PhoneContact phoneContact = new PhoneContact(null, recent.getPhoneToCallTo());
		// The cast requires the application to be MMAplication.
		final boolean warned = ((MMAplication) getActivity().getApplication()).getPreferences().isUserWarned();
		ContactCallDialog d = ContactCallDialog.newInstance(phoneContact, recent.getPhoneToCallFrom(), warned, new CallLauncher.CallListener() {
			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onCall() {

			}

			@Override
			public void onFinish() {
				dismissProgress();
			}
		}, new PhoneSelectDialog.PhoneSelectListener() {
			@Override
			public void onDismiss() {
			}

			@Override
			public void onPhoneSelected(PhoneContact phoneContact) {
				((MainActivity) getActivity()).showContact(phoneContact);
			}
		});
		// Committing with state loss allowed lets the dialog be added after state is saved, but it
		// is then not restored with that state.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(d, ContactCallDialog.class.getSimpleName());
		ft.commitAllowingStateLoss();
	}

	private void openDetail(Recent recent) {
		// Added to the back stack, so Back brings this list back into the container.
		getFragmentManager().beginTransaction()
				.addToBackStack(null)
				.replace(IdRes.contactRecentsContainer,
						RecentDetailFragment.newInstance(recent), "ContactRecentsFragment")
				.commit();
	}

	private void showInfoDialog() {
		AppSettingsDialog.newInstance().show(getFragmentManager(), AppSettingsDialog.class.getSimpleName());
	}

	@Override
	public void onDestroy() {
		/* unregister receiver */
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The helper ignores results for any request code other than 6.
		RecentsPermissionHelper.onPermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, in addition to the broadcast and pull-to-refresh.
		viewModel.loadRecents();
	}

	/**
	 * Called once the call permissions are granted.
	 */
	void onCallPermissionGranted(Recent recent) {
		// Reached directly when the permissions are already held, or later from the stored pending
		// call after a grant.
		startCall(recent);
	}

	void onPermissionDenied() {
		// Reached after a denial that the system will not ask about again.
		showInfoDialog();
	}

	void showToast() {
		// Reached after a denial when the system can still ask again.
		Toast.makeText(getActivity(), getString(StringRes.callPermissionRequired), Toast.LENGTH_SHORT).show();
	}
}
