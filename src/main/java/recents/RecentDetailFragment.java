/*
 * Shows the call history for one number, taken from a Recent passed in the arguments. The list is
 * reloaded through RecentsRepository on every onResume and whenever a local
 * "BROADCAST_RECENTS_UPDATE" broadcast arrives. The newest subscription is kept in loadDisposable
 * so that an earlier one is disposed first. Tapping the left panel goes through
 * CallPermissionHelper, which calls back into startCall, onPermissionDenied or showToast. The
 * right panel opens the contact screen, and the header pops the back stack.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ItemAdapter;

import app.ui.main.TabPushingFragment;

import app.call3.ContactCallDialog;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.Contact;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.MainActivity;

import app.contacts.CallLauncher;

import app.databinding.RecentListBinding;

import app.dialog.AppSettingsDialog;
import app.dialog.PhoneSelectDialog;

import chat.adapters.RecentViewHolder;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.repository.RecentsRepository;

import app.resources.DrawableRes;
import app.resources.StringRes;

import app.util.ContactRepository;

public class RecentDetailFragment extends TabPushingFragment {

	private Recent recent;
	private BroadcastReceiver updateReceiver;
	private RecentListBinding binding;

	private ItemAdapter adapter;

	private RecentsRepository repository;

	/**
	 * Holds the current load subscription. It is set in onSubscribe and disposed before each
	 * reload and in onDestroyView.
	 */
	private Disposable loadDisposable;

	/**
	 * Reloads the list for this recent's number. The list frame is made visible in onSubscribe and
	 * hidden again in onNext and onError; onComplete leaves it unchanged.
	 */
	private void loadRecents() {
		// Disposing the previous load here stops an older result from overwriting the list after a
		// newer request has started.
		if (loadDisposable != null) {
			loadDisposable.dispose();
		}
		// The work runs on the io scheduler and results arrive on the main thread, where the
		// adapter and the binding can be touched.
		repository.syncRecents(recent.getPhoneToCallTo())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<Recent>>() {
					@Override
					public void onNext(List<Recent> items) {
						adapter.setItems(items);
						hideProgress();
					}

					@Override
					public void onError(Throwable error) {
						hideProgress();
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onSubscribe(Disposable disposable) {
						loadDisposable = disposable;
						showProgress();
					}
				});
	}

	/**
	 * The Recent is stored as a Serializable under "ARG_RECENT" and read back in onCreate, so the
	 * model class has to stay Serializable.
	 */
	public static RecentDetailFragment newInstance(Recent items) {
		Bundle args = new Bundle();
		args.putSerializable("ARG_RECENT", items);
		RecentDetailFragment fragment = new RecentDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void showProgress() {
		binding.listFrame.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		binding.listFrame.setVisibility(View.GONE);
	}

	/**
	 * Shows the call dialog for the recent's number.
	 */
	private void showCallDialog(Recent recent) {
		// The dialog gets both the looked-up contact and the raw number to call.
		Contact contact = ContactRepository.Companion.findContact(getContext(), recent.getPhoneToCallTo());
		PhoneContact phoneContact = new PhoneContact(contact, recent.getPhoneToCallTo());
		// Read from the application preferences and passed to the dialog; the cast requires the
		// application to be MMAplication.
		final boolean warned = ((MMAplication) getActivity().getApplication()).getPreferences().isUserWarned();
		ContactCallDialog d = ContactCallDialog.newInstance(phoneContact, recent.getPhoneToCallFrom(), warned, new CallLauncher.CallListener() {
			@Override
			public void onStart() {
				// onStart and onFinish bracket the call attempt with the inherited loading
				// indicator; onCall does nothing here.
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
		// The dialog is added through the activity's fragment manager. commitAllowingStateLoss
		// lets it commit even after state has been saved, but the transaction is then not kept if
		// the activity is restored.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(d, ContactCallDialog.class.getSimpleName());
		ft.commitAllowingStateLoss();
	}

	/**
	 * Show dialog with settings.
	 */
	private void showInfoDialog() {
		AppSettingsDialog.newInstance().show(getFragmentManager(), AppSettingsDialog.class.getSimpleName());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires the arguments written by newInstance.
		recent = (Recent) getArguments().getSerializable("ARG_RECENT");

		repository = new RecentsRepository(getApi(), getContext(),
				getDatabaseService(), getSettings());

		adapter = new ItemAdapter(new RecentViewHolder.Factory());
		//set receiver
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadRecents();
			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
				new IntentFilter("BROADCAST_RECENTS_UPDATE")
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = RecentListBinding.inflate(inflater, container, false);
		// Lets LiveData values bound in the layout update with this fragment's lifecycle.
		binding.setLifecycleOwner(this);
		binding.setRecent(recent);
		binding.headerFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		binding.leftPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The permission helper calls startCall right away if both permissions are held,
				// or later once the user grants them.
				CallPermissionHelper.requestCallPermission(RecentDetailFragment.this, recent);
			}
		});
		binding.rightPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the left panel, opening the contact needs no permission check.
				Contact contact = ContactRepository.Companion.findContact(getContext(), recent.getPhoneToCallTo());
				PhoneContact phoneContact = new PhoneContact(contact, recent.getPhoneToCallTo());
				// open contact info
				((MainActivity) getActivity()).showContact(phoneContact);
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

	@Override
	public void onDestroyView() {
		// Ends any load still running so its callbacks do not reach a binding whose view is gone.
		if (loadDisposable != null) {
			loadDisposable.dispose();
		}
		super.onDestroyView();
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
		// Forwards every result; the helper acts only on its own request code 0.
		CallPermissionHelper.onPermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume, so the list is refreshed when the screen comes back into view.
		loadRecents();
	}

	/**
	 * Called once the call permissions are granted.
	 */
	void startCall(Recent recent) {
		showCallDialog(recent);
	}

	void onPermissionDenied() {
		// Reached when the permission was denied and the system will not ask again, so the
		// settings dialog is shown.
		showInfoDialog();
	}

	void showToast() {
		// Reached when the user denied the permission but the system will still ask next time.
		Toast.makeText(getActivity(), getString(StringRes.callPermissionRequired), Toast.LENGTH_SHORT).show();
	}
}
