/*
 * Keeps call history in the local Room database and syncs it with server call records. The
 * constructor moves legacy recents from UserPrefs into the database once. Each sync asks the
 * server for records after the last stored record id, which is kept in SharedPreferences. It
 * writes them to the database, then reads the owner's rows back and converts them to Recent
 * objects. Deleting removes rows by local id, broadcasts an update, and re-reads the list.
 */
package app.repository;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.CDRResponse;
import com.welvalia.welvalia.model.CallDirection;
import com.welvalia.welvalia.model.LegacyRecent;
import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.model.RecentModel;
import com.welvalia.welvalia.model.RecentType;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.room.DatabaseService;

import app.contacts.AccountStore;
import app.contacts.UserPrefs;

import app.db.entity.RecentEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.PhoneUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecentsRepository {

    private final WelvaLiaAPI api;
    private final Context context;
    private final SharedPreferences prefs;
    private final DatabaseService database;
    private final UserPrefs session;

    public RecentsRepository(WelvaLiaAPI api, Context context, DatabaseService database, UserPrefs session) {
        this.api = api;
        this.context = context;
        this.database = database;
        this.session = session;
        this.prefs = context.getSharedPreferences("com.welvalia.welvalia", Context.MODE_PRIVATE);
        // Runs on every construction; removeRecents at the end of the import makes later
        // constructions skip it.
        importLegacyRecents();
    }

    private void importLegacyRecents() {
        final Account account = AccountStore.loadAccount(context);
        // Without an account, legacy recents stay in the session, so a later construction can
        // still import them.
        if (account == null) return;
        if (session.hasRecents()) {
            for (LegacyRecent recent : session.getLegacyRecents()) {
                // Legacy entries have no server id; a missed call stores its number as the caller,
                // any other as the callee.
                RecentEntity entity = new RecentEntity(0, "", account.getUserAlias(),
                        recent.missed ? recent.number : "",
                        recent.missed ? "" : recent.number,
                        new Date(recent.date),
                        null, false, recent.missed, 0,
                        null, null, 0);
                // Inserts run in the background without waiting, so removeRecents below can run
                // before they finish.
                database.getRecentDao().insert(entity).toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
            session.removeRecents();
        }
    }

    private void storeCdrRecords(Account account, CDRResponse response) {
        if (response == null || response.getData() == null) return;
        Long lastId = null;
        for (RecentModel c : response.getData()) {
            // Tracks the largest id whatever the order: ids 7, 12, 9 give 12.
            if (lastId == null || lastId < (long) c.id) {
                lastId = (long)c.id;
            }
            // Adds a missing "+": "4912" becomes "+4912", matching the form the lookups by number
            // use.
            final String from = c.fromPhone.startsWith("+") ? c.fromPhone : ("+" + c.fromPhone);
            final String to = c.toPhone.startsWith("+") ? c.toPhone : ("+" + c.toPhone);
            // When the server id is already stored, the existing row's local id is reused;
            // otherwise 0 is passed.
            RecentEntity old = database.getRecentDao().getByRecentId("" + c.id);
            RecentEntity entity = new RecentEntity(old != null ? old.getId() : 0, "" + c.id, account.getUserAlias(),
                    from, to,
                    c.getStartTime(),
                    c.callType, c.callDirection == CallDirection.INCOMING, c.missedCall == 1, c.sessionTime,
                    c.sessionBill, c.currency,
                    c.terminateCauseId != null ? c.terminateCauseId.getValue() : 0);
            // Written before the sync reads the list back, on this background thread like the
            // lookup above.
            database.getRecentDao().insert(entity).blockingGet();
        }
        if (lastId != null) {
            // The id is saved as a string with commit, which writes synchronously before the next
            // sync reads it.
            prefs.edit().putString("CDR_LAST_ID", "" + lastId).commit();
        }
    }

    private String getLastCdrId() {
        return prefs.getString("CDR_LAST_ID", null);
    }

    public Observable<List<Recent>> getRecents() {
        final Account account = AccountStore.loadAccount(context);
        // Without an account, the Observable completes without emitting.
        if (account == null) return Observable.empty();
        return database.getRecentDao().getByOwner(account.getUserAlias())
                .flatMapObservable(list -> Observable.just(toRecents(list)));
    }

    public Observable<List<Recent>> syncRecentsFromServer() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        // The first sync sends a null id, since nothing is stored yet; later syncs send the
        // highest id seen.
        return api.getRecents(getLastCdrId())
                .doOnNext(response -> { synchronized (RecentsRepository.class) { storeCdrRecords(account, response); } })
                .doOnError(result -> {})
                .flatMap(cdrResponse -> {
                    // Emits the owner's full stored list, not just the new records.
                    return getRecents();
                });
    }


    public Observable<List<Recent>> getRecentsByNumber(String phone) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        // Adds "+" so the query matches numbers stored by storeCdrRecords.
        final String fixedPhone = phone.startsWith("+") ? phone : ("+" + phone);
        return database.getRecentDao().getByOwnerAndPhone(account.getUserAlias(),fixedPhone)
                .flatMapObservable(list -> Observable.just(toRecents(list)));
    }

    /**
     * Syncs Recents with server and returns recents for the specific number
     * @param phone - filters calls by this and returns them
     */
    public Observable<List<Recent>> syncRecents(String phone) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return api.getRecents(getLastCdrId())
                .doOnNext(response -> { synchronized (RecentsRepository.class) { storeCdrRecords(account, response); } })
                .doOnError(result -> {})
                .flatMap(cdrResponse -> {
                    return getRecentsByNumber(phone);
                });
    }

    /**
     * Deletes the given recents by local id, tells listeners through the
     * "BROADCAST_RECENTS_UPDATE" local broadcast, then emits the remaining recents.
     */
    public Observable<List<Recent>> getRecentsByIds(List<Recent> recentsToDelete) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Recent recent : recentsToDelete) {
            ids.add(recent.getId());
        }
        return database.getRecentDao().deleteByIds(
                ids.toArray(new Long[ids.size()]))
                .toObservable()
                .flatMap(integer -> {
                    LocalBroadcastManager
                            .getInstance(context)
                            .sendBroadcast(new Intent("BROADCAST_RECENTS_UPDATE"));
                    return getRecents();
                });
    }

    private ArrayList<Recent> toRecents(List<RecentEntity> list) {
        ArrayList<Recent> result = new ArrayList<>();
        for (RecentEntity entity : list) {
            final String from = PhoneUtils.normalizePhone(entity.getNumberFrom());
            final String to = PhoneUtils.normalizePhone(entity.getNumberTo());
            final RecentType type;
            // Missed is checked first, so a missed incoming call is shown as MISSED.
            if (entity.getMissed()) {
                type = RecentType.MISSED;
            } else if (entity.getIncoming()) {
                type = RecentType.INCOMING;
            } else {
                type = RecentType.OUTGOING;
            }
            result.add(new Recent(entity.getId(), type,
                    from, to,
                    entity.getDate(), entity.getPrice(), entity.getCurrency(),
                    entity.getDuration(), entity.getTerminateCause()));
        }
        return result;
    }

}
