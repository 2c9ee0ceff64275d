/*
 * Coordinates the remote WelvaLiaAPI, the local DatabaseService and saved preferences for SMS
 * messaging, login and purchased products. Most read paths call the API, write the result into
 * per-user tables keyed by the saved account's user alias, and fall back to those tables when the
 * request fails; local loaders turn the stored JSON back into model objects with Gson. Message
 * flows write or delete rows first, then reload one conversation through loadMessages and
 * saveConversation, which marks it read, links consecutive messages and publishes the unread count
 * on the EventBus. An account must already be saved in AccountStore for alias-scoped calls to do
 * anything; login and fetchCurrentAccount are the calls here that save it.
 */
package app.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.AccountUpdateRequest;
import com.welvalia.welvalia.model.Bundles;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Chat;
import com.welvalia.welvalia.model.CheckSmsPriceResponse;
import com.welvalia.welvalia.model.ClientEsimsResponse;
import com.welvalia.welvalia.model.ClientNumbersResponse;
import com.welvalia.welvalia.model.CouponResponse;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.EsimActivationCode;
import com.welvalia.welvalia.model.EsimBalance;
import com.welvalia.welvalia.model.EsimBundleV2;
import com.welvalia.welvalia.model.IncommingMessage;
import com.welvalia.welvalia.model.Message;
import com.welvalia.welvalia.model.MessagesResponse;
import com.welvalia.welvalia.model.NumbersProductsResponse;
import com.welvalia.welvalia.model.OutgoingMessage;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.model.SentMessageResponse;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.model.Token;
import com.welvalia.welvalia.model.VirtualNumberBundle;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.model.VirtualSimBundle;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.room.DatabaseService;

import app.contacts.AccountStore;
import app.contacts.UserPrefs;

import app.db.entity.CallBundleEntity;
import app.db.entity.ChatFromDb;
import app.db.entity.EsimBundleEntity;
import app.db.entity.EsimEntity;
import app.db.entity.MessageEntity;
import app.db.entity.NumberBundleEntity;
import app.db.entity.SmsBundleEntity;

import app.util.PhoneUtils;

import app.values.EventBus;
import app.values.IntegerHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function5;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Holds no mutable state of its own: every alias-scoped call re-reads the saved account from
 * AccountStore, so a new login is picked up by the next call without recreating the repository.
 */
public class WelvaliaRepository {

    /**
     * Receives the token obtained during login with a saved account; this class only writes to it.
     */
    private final TokenStorage tokenStore;
    /**
     * Source of all remote calls; its Observables are returned or composed without subscribeOn or
     * observeOn, so threading is left to the caller.
     */
    private final WelvaLiaAPI api;
    /**
     * Gives access to the DAOs; rows are written, read and deleted with the user alias as owner.
     */
    private final DatabaseService database;
    /**
     * Used only to reach AccountStore, which loads and saves the account.
     */
    private final Context context;


    public WelvaliaRepository(
            WelvaLiaAPI api,
            DatabaseService database,
            Context context,
            TokenStorage tokenStore
    ) {
        this.api = api;
        this.context = context;
        this.tokenStore = tokenStore;
        this.database = database;
    }


    /**
     * Deletes every stored message for the numbers of the given chats, then emits the refreshed
     * conversation list. Each number is queued in both forms: a chat from "+4412" yields "+4412"
     * and "4412", one from "4412" yields "4412" and "+4412".
     */
    public Observable<List<Chat>> getChatsByPhoneNumbers(final List<Chat> existingChats) {
        // The account is read when the method is called, not when the Observable is subscribed, so
        // the alias used in the chain is the one saved at call time.
        final Account account = AccountStore.loadAccount(context);
        // Every method that needs the user alias returns Observable.empty() without touching the API or
        // database when no account is saved.
        if (account == null) return Observable.empty();
        final List<String> numbers = new ArrayList<>();
        for (Chat item : existingChats) {
            final String number = item.getMessage().getPhoneNumberFrom();
            numbers.add(number);
            // match the number both with and without the leading "+"
            if (number.startsWith("+")) numbers.add(number.replace("+", ""));
            else numbers.add("+" + number);
        }
        // The delete emits a count that loadChats ignores; the chat list is read only after the
        // delete has finished.
        return database.getMessageDao()
                .deleteByPhoneNumbers(account.getUserAlias(), numbers.toArray(new String[numbers.size()]))
                .toObservable().flatMap(count -> loadChats(count));
    }


    /**
     * Fetches received SMS from the server, upserts them into the message table and emits the
     * server's list, republishing the unread count as a side effect.
     */
    public Observable<List<IncommingMessage>> getReceivedMessages(
            final UserPrefs prefs
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return api.getReceivedSMS()
                .flatMap(messagesResponse -> saveReceivedMessages(account, messagesResponse));
    }


    /**
     * Deletes the stored messages with the given database ids, then emits the conversation they
     * belonged to, reloaded and marked read.
     */
    public Observable<List<Message>> loadMessagesByDbIds(
            final List<Message> messages
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        String phone = null;
        final List<Long> dbIds = new ArrayList<>();
        for (Message item : messages) {
            // Only the first message decides which conversation is reloaded: its recipient if
            // outgoing, otherwise its sender. An empty list leaves phone null, and the reload then
            // queries with null.
            if (phone == null) phone = item instanceof OutgoingMessage ? ((OutgoingMessage) item).getSentTo() : item.getPhoneNumberFrom();
            dbIds.add(item.getDbId());
        }
        final String finalPhone = phone;
        return database.getMessageDao().deleteByIds(account.getUserAlias(), dbIds.toArray(new Long[dbIds.size()]))
                .toObservable().flatMap(count -> loadMessagesFor(finalPhone, count));
    }


    /**
     * Sends through the API and, once the server answers, stores the sent message locally and
     * emits the whole reloaded conversation with the recipient.
     */
    public Observable<List<Message>> sendSms(
            final UserPrefs prefs,
            final String from,
            final String to,
            final String message
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return api.sendSMS(from, to, message)
                .flatMap(sentMessageResponse -> saveSentMessage(account, to, from, message, sentMessageResponse));
    }


    /**
     * Fetches the account for the current token and saves it in doOnNext, so subscribers and later
     * alias-scoped calls see the fresh copy.
     */
    public Observable<Account> fetchCurrentAccount() {
        return api.getAccountByToken().doOnNext(this::saveAccountByToken);
    }


    public Observable<EmptyResponse> initSetPhoneNumber(final String phoneNumber) {
        return api.initSetPhoneNumber(phoneNumber);
    }


    /**
     * With a saved account that has an alias, a token is first requested with that alias and its
     * uiPass and stored, and only then is the account fetched with uiKey and hash and saved.
     * Without one, the account is fetched directly and saved. In both paths saving happens in
     * doOnNext, before subscribers receive the account.
     */
    public Observable<Account> login(final String uiKey, final String hash) {
        final Account savedAccount = AccountStore.loadAccount(context);
        if (savedAccount != null && savedAccount.getUserAlias() != null) {
            // flatMap starts the account request only after the token was emitted and saveToken
            // ran, so the token is stored before that request is made.
            return api.tokenObservable(savedAccount.getUserAlias(), savedAccount.getUiPass())
                    .doOnNext(this::saveToken)
                    .flatMap(token -> fetchAccountAfterToken(uiKey, hash, token));
        } else {
            return api.getAccount(uiKey, hash).doOnNext(this::saveLoggedInAccount);
        }
    }


    public Observable<EmptyResponse> updateAccount(final AccountUpdateRequest updateRequest) {
        return api.updateAccount(updateRequest);
    }


    public Observable<EmptyResponse> agreeTerms(final Account account) {
        return api.agree(new Object());
    }


    /**
     * zip emits once every source has produced a list and pairs their first emissions; a source
     * that completes without emitting makes zip complete with no Bundles. Four sources write the
     * server result into their table and reload that table on error; the virtual SIM list is not
     * cached and becomes empty on error. An error raised inside a fallback still fails the whole
     * result.
     */
    public Observable<Bundles> getBundles(final String countryCode, final String uiKey) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        // each remote source is cached locally and falls back to the cache on error
        return Observable.zip(
                api.getPurchashedVirtualNumbers()
                        .flatMap(response -> saveRentPhoneNumbers(account, response))
                        .onErrorResumeNext(this::loadRentPhoneNumbersFallback),

                api.getPurchashedEsims()
                        .flatMap(response -> saveEsimBundles(account, response))
                        .onErrorResumeNext(this::loadEsimFallback),

                api.getBundles(countryCode, uiKey)
                        .flatMap(callBundles -> saveCallBundles(account, callBundles))
                        .onErrorResumeNext(this::loadCallBundlesFallback),

                api.getPurchashedSmsBundles()
                        .flatMap(plans -> saveSmsPlans(account, plans))
                        .onErrorResumeNext(this::loadSmsPlansFallback),

                api.getPurchashedVirtualSimBundles(uiKey)
                        .flatMap(sims -> wrapVirtualSimBundles(sims))
                        .onErrorResumeNext((Throwable ignored) -> emptyVirtualSimBundles(ignored)),

                new Function5<List<RentPhoneNumber>, List<EsimActivationCode>, List<CallBundle>, List<SmsPlan>, List<VirtualSim>, Bundles>() {
                    @Override
                    public Bundles apply(
                            final List<RentPhoneNumber> rentPhoneNumbers,
                            final List<EsimActivationCode> esimActivationCodes,
                            final List<CallBundle> callBundles,
                            final List<SmsPlan> smsPlans,
                            final List<VirtualSim> virtualSims
                    ) throws Exception {
                        // The constructor order differs from the zip order: call bundles come
                        // first, then rented numbers, eSIM codes, SMS plans and virtual SIMs.
                        return new Bundles(
                                callBundles,
                                rentPhoneNumbers,
                                esimActivationCodes,
                                smsPlans,
                                virtualSims
                        );
                    }
                }
        );
    }


    public Observable<EmptyResponse> setPhoneNumber(final String otp, final String normalizedNational) {
        return api.setPhoneNumber(otp, normalizedNational);
    }


    /**
     * Reads the cached call bundles for the saved alias and parses each stored JSON back into a
     * CallBundle; getBundles also uses this as its fallback.
     */
    public Observable<List<CallBundle>> loadCallBundles() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return database.getCallBundleDao().getByOwner(account.getUserAlias())
                .toObservable()
                .flatMap(WelvaliaRepository::parseCallBundles);
    }


    /**
     * The DAO query yields one entry per conversation; toChats turns each into a Chat carrying
     * that conversation's unread count.
     */
    public Observable<List<Chat>> loadLocalChats() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return database.getMessageDao().getConversations(account.getUserAlias())
                .toObservable()
                .flatMap(WelvaliaRepository::toChats);
    }


    /**
     * Not cached: each call goes to the server.
     */
    public Observable<List<EsimBundleV2>> getEsimBundles(final String countryCode) {
        return api.getEsimBundles(countryCode);
    }


    /**
     * Reads the codes cached by saveEsimBundles through getEsimBundleDao, not the rows written by
     * insertActivationCode, which go to getRecordDao.
     */
    public Observable<List<EsimActivationCode>> loadEsimActivationCodes() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return database.getEsimBundleDao().getByOwner(account.getUserAlias())
                .toObservable()
                .flatMap(WelvaliaRepository::parseEsimActivationCodes);
    }


    public Observable<Long> insertActivationCode(final EsimActivationCode activationCode) {
        // Stores the activation code with the current time under getRecordDao. The id 0 is passed
        // for every new row.
        return database.getRecordDao().insert(
                new EsimEntity(0L, activationCode.getActivationCode(), new Date())
        ).toObservable();
    }


    /**
     * Pulls new received messages from the server, then reloads the conversation with
     * contactNumber. If the fetch or store fails, the stored conversation is still loaded, so the
     * caller gets local messages instead of an error. The error handler also covers a failure in
     * the first reload, in which case loadMessages runs a second time.
     */
    public Observable<List<Message>> getMessagesWithReceived(
            final UserPrefs prefs,
            final String contactNumber
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return getReceivedMessages(prefs)
                .flatMap(ignored -> reloadMessages(contactNumber, ignored))
                .onErrorResumeNext((Throwable throwable) -> reloadMessagesOnError(contactNumber, throwable));
    }


    /**
     * Local read of rented numbers, parsed from the JSON written by saveRentPhoneNumbers.
     */
    public Observable<List<RentPhoneNumber>> loadRentPhoneNumbers() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return database.getNumberBundleDao().getByOwner(account.getUserAlias())
                .toObservable()
                .flatMap(WelvaliaRepository::parseRentPhoneNumbers);
    }


    /**
     * Local read of SMS plans, parsed from the JSON written by saveSmsPlans.
     */
    public Observable<List<SmsPlan>> loadSmsPlans() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return Observable.empty();
        return database.getSmsBundleDao().getByOwner(account.getUserAlias())
                .toObservable()
                .flatMap(WelvaliaRepository::parseSmsPlans);
    }


    /**
     * Combines SIM bundles and number bundles for one account number. A failed SIM bundle request
     * becomes an empty list, but a failed number bundle request fails the whole result.
     */
    public Observable<NumbersProductsResponse> getNumbersProducts(final String accountNumber) {
        final Observable<List<VirtualSimBundle>> simBundles = api.getVirtualNumberVirtualSimBundles(accountNumber)
                .flatMap(WelvaliaRepository::toSingleList)
                .onErrorResumeNext(WelvaliaRepository::emptyListOnError);
        final Observable<List<VirtualNumberBundle>> numberBundles = api.getVirtualNumberBundles(accountNumber)
                .flatMap(WelvaliaRepository::wrapList);
        return Observable.zip(
                simBundles, numberBundles,
                new BiFunction<List<VirtualSimBundle>, List<VirtualNumberBundle>, NumbersProductsResponse>() {
                    @Override
                    public NumbersProductsResponse apply(
                            final List<VirtualSimBundle> virtualSimBundles,
                            final List<VirtualNumberBundle> virtualNumberBundles
                    ) throws Exception {
                        // The constructor takes number bundles first, the reverse of the zip
                        // order.
                        return new NumbersProductsResponse(virtualNumberBundles, virtualSimBundles);
                    }
                }
        );
    }


    public Observable<CouponResponse> checkDiscount(final String coupon) {
        return api.checkDiscount(coupon);
    }


    public Observable<CheckSmsPriceResponse> checkSmsPrice(
            final String countryCode,
            final String accountNumber
    ) {
        // wrapSmsPrice passes the response through unchanged.
        return api.checkSMSPrice(countryCode, accountNumber)
                .flatMap(WelvaliaRepository::wrapSmsPrice);
    }


    public Observable<List<VirtualSimBundle>> getVirtualSimBundles(final String countryCode) {
        return api.getVirtualSimBundlesNew(countryCode);
    }


    /**
     * Normalizes each number, hands the list to prefs and emits it; if the request or that step
     * fails, it emits whatever prefs already holds instead.
     */
    public Observable<List<String>> getVirtualNumbers(final UserPrefs prefs) {
        return api.getVirtualNumbers()
                .flatMap(virtualNumbers -> saveVirtualNumbers(prefs, virtualNumbers))
                .onErrorResumeNext((Throwable ignored) -> cachedVirtualNumbersOnError(prefs, ignored));
    }


    public Observable<EmptyResponse> cancelVirtualNumber(final String accountNumber) {
        return api.cancelVirtualNumber(accountNumber);
    }


    /**
     * Formats the balance as value, space, unit: a balance of 2.5 with unit "GB" gives "2.5 GB".
     */
    public Observable<String> getEsimBalance(final String iccid) {
        return api.getEsimBalance(iccid)
                .flatMap(WelvaliaRepository::balanceText);
    }


    private static ObservableSource<String> balanceText(
            final EsimBalance balance
    ) throws Exception {
        // String concatenation writes a null balance or unit as the text "null".
        return Observable.just(balance.getBalance() + " " + balance.getUnit());
    }


    /**
     * Rebuilds each activation code from its stored JSON with a new Gson; the list keeps the DAO's
     * row order.
     */
    private static ObservableSource<List<EsimActivationCode>> parseEsimActivationCodes(
            final List<EsimBundleEntity> entities
    ) throws Exception {
        final List<EsimActivationCode> codes = new ArrayList<>();
        final Gson parser = new Gson();
        for (EsimBundleEntity item : entities) {
            codes.add(parser.fromJson(item.getJson(), EsimActivationCode.class));
        }
        return Observable.just(codes);
    }


    /**
     * Turns the stored rows of one conversation into display messages. It first marks the
     * conversation with otherNumber as read, so the unread count published at the end already
     * reflects that. Rows with a sentFrom become OutgoingMessage, all others IncommingMessage.
     */
    private ObservableSource<List<Message>> saveConversation(
            final Account account,
            final String otherNumber,
            final List<MessageEntity> dbMessages
    ) throws Exception {
        database.getMessageDao().markAsRead(account.getUserAlias(), otherNumber);
        final List<Message> messages = new ArrayList<>();
        for (int index = 0; index < dbMessages.size(); index++) {
            final MessageEntity current = dbMessages.get(index);
            Date nextSent;
            final Date nextReceived;
            // the following message's date is attached when it continues the same side of the conversation
            if (index + 1 < dbMessages.size()) {
                final MessageEntity nextItem = dbMessages.get(index + 1);
                // equalsIgnoreCase returns false for a null argument, so an incoming row, whose
                // sentFrom is null, never gets nextSent. Example: two outgoing rows from the same
                // number at 10:00 and 10:05 give the first one nextSent 10:05.
                if (nextItem.getSentFrom() != null && nextItem.getSentFrom().equalsIgnoreCase(current.getSentFrom())) nextSent = nextItem.getDate();
                else nextSent = null;
                // Incoming rows are stored with sentFrom null and outgoing ones with receivedTo
                // null, so normally at most one branch matches; if both match, the received match
                // wins and nextSent is cleared.
                if (nextItem.getReceivedTo() != null && nextItem.getReceivedTo().equalsIgnoreCase(current.getReceivedTo())) {
                    nextReceived = nextItem.getDate();
                    nextSent = null;
                } else nextReceived = null;
            } else {
                nextSent = null;
                nextReceived = null;
            }
            // Outgoing rows pass sentFrom before the other party's phone; incoming rows pass the
            // phone first, then receivedTo.
            if (current.getSentFrom() != null) {
                messages.add(new OutgoingMessage(
                        current.getId(),
                        current.getSmsId(),
                        current.getSentFrom(),
                        current.getPhone(),
                        current.getText(),
                        current.getDate(),
                        nextSent
                ));
            } else messages.add(new IncommingMessage(
                    current.getId(),
                    current.getSmsId(),
                    current.getPhone(),
                    current.getReceivedTo(),
                    current.getText(),
                    current.getDate(),
                    nextReceived
            ));
        }
        // Queried with the alias alone, after markAsRead, and published to every EventBus listener
        // as an IntegerHolder.
        final Integer unreadCount = database.getMessageDao().getUnreadCount(account.getUserAlias());
        EventBus.getInstance().publish(new IntegerHolder(unreadCount));
        return Observable.just(messages);
    }


    /**
     * Each received SMS is stored with sender and receiving number passed through
     * PhoneUtils.stripFormatting and the sentFrom column left null, which is what makes the row
     * read back as incoming in saveConversation.
     */
    private ObservableSource<List<IncommingMessage>> saveReceivedMessages(
            final Account account,
            final MessagesResponse response
    ) throws Exception {
        final List<IncommingMessage> messages = response.getData();
        // A null data list skips storage, but the unread count is still published and an empty
        // list is passed on.
        if (messages != null) for (IncommingMessage message : messages) {
            // Upsert keyed by smsId. An already stored message reuses its row id and keeps its read
            // flag; a new one gets 0 and starts unread. The date is the SMS's created_at.
            final MessageEntity existing = database.getMessageDao().getById(account.getUserAlias(), message.getId());
            final MessageEntity entity = new MessageEntity(
                    existing != null ? existing.getId() : 0L,
                    account.getUserAlias(),
                    message.getId(),
                    PhoneUtils.stripFormatting(message.getPhoneRawNumberFrom()),
                    PhoneUtils.stripFormatting(message.getReceivedTo()),
                    null,
                    message.getText(),
                    message.getCreatedAt(),
                    existing != null && Boolean.TRUE.equals(existing.getRead())
            );
            database.getMessageDao().insert(entity);
        }
        final Integer unreadCount = database.getMessageDao().getUnreadCount(account.getUserAlias());
        EventBus.getInstance().publish(new IntegerHolder(unreadCount));
        return Observable.just(messages != null ? messages : new ArrayList<IncommingMessage>());
    }


    /**
     * Here phone holds the recipient, receivedTo is null and sentFrom the sender; the non-null
     * sentFrom makes the row read back as outgoing.
     */
    private ObservableSource<List<Message>> saveSentMessage(
            final Account account,
            final String to,
            final String from,
            final String message,
            final SentMessageResponse ignored
    ) throws Exception {
        // A sent message is stored locally with an smsId of its own (the server gives none), the
        // current time and the flag set to true. SentMessageResponse is not read.
        final MessageEntity entity = new MessageEntity(
                0L,
                account.getUserAlias(),
                UUID.randomUUID().toString(),
                PhoneUtils.stripFormatting(to),
                null,
                PhoneUtils.stripFormatting(from),
                message,
                new Date(),
                true
        );
        database.getMessageDao().insert(entity);
        // The conversation is reloaded using the recipient stripped the same way as when stored.
        return loadMessages(PhoneUtils.stripFormatting(to));
    }


    /**
     * Loads one conversation's rows and converts them through saveConversation. It does not check
     * for a missing account; every caller in this class has checked for one before.
     */
    private Observable<List<Message>> loadMessages(final String phoneNumber) {
        final Account account = AccountStore.loadAccount(context);
        return database.getMessageDao().getByPhoneNumber(account.getUserAlias(), phoneNumber)
                .toObservable()
                .flatMap(entities -> saveConversation(account, phoneNumber, entities));
    }


    /**
     * Identity step so checkSmsPrice fits the flatMap shape.
     */
    private static ObservableSource<CheckSmsPriceResponse> wrapSmsPrice(
            final CheckSmsPriceResponse response
    ) throws Exception {
        return Observable.just(response);
    }


    /**
     * Adapter for flatMap: the delete count is dropped and only the chat reload runs.
     */
    private ObservableSource<List<Chat>> loadChats(
            final Integer ignored
    ) throws Exception {
        return loadLocalChats();
    }


    /**
     * Adapter for flatMap: the fetched list is dropped and the conversation is read from the
     * database.
     */
    private ObservableSource<List<Message>> reloadMessages(
            final String contactNumber,
            final List<IncommingMessage> ignored
    ) throws Exception {
        return loadMessages(contactNumber);
    }


    /**
     * Adapter for onErrorResumeNext: the error is dropped and the stored conversation is loaded
     * instead.
     */
    private ObservableSource<List<Message>> reloadMessagesOnError(
            final String contactNumber,
            final Throwable ignored
    ) throws Exception {
        return loadMessages(contactNumber);
    }


    /**
     * Adapter for flatMap after a delete by ids: the count is dropped.
     */
    private ObservableSource<List<Message>> loadMessagesFor(
            final String phoneNumber,
            final Integer ignored
    ) throws Exception {
        return loadMessages(phoneNumber);
    }


    /**
     * Called from doOnNext in login, so a failure in saving the token is reported as an error of
     * the login stream.
     */
    private void saveToken(
            final Token token
    ) throws Exception {
        tokenStore.saveToken(token);
    }


    private void saveAccount(
            final Account account
    ) throws Exception {
        AccountStore.saveAccount(context, account);
    }


    /**
     * Runs only after the token was saved; the token itself is not read here.
     */
    private ObservableSource<Account> fetchAccountAfterToken(
            final String uiKey,
            final String hash,
            final Token ignored
    ) throws Exception {
        return api.getAccount(uiKey, hash).doOnNext(this::saveAccount);
    }


    /**
     * saveAccount, saveLoggedInAccount and saveAccountByToken make the same
     * AccountStore.saveAccount call.
     */
    private void saveLoggedInAccount(
            final Account account
    ) throws Exception {
        AccountStore.saveAccount(context, account);
    }


    private void saveAccountByToken(
            final Account account
    ) throws Exception {
        AccountStore.saveAccount(context, account);
    }


    private ObservableSource<List<CallBundle>> saveCallBundles(
            final Account account,
            final List<CallBundle> callBundles
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // The cache for this user alias is replaced wholesale: everything is deleted, then each
        // bundle is stored as JSON keyed by product id. An empty response clears the cache. Call
        // bundles live under getCallBundleDao, which loadCallBundles reads back.
        database.getCallBundleDao().deleteByOwner(account.getUserAlias());
        for (CallBundle item : callBundles) {
            final CallBundleEntity entity = new CallBundleEntity(
                    0L,
                    account.getUserAlias(),
                    item.getProductId(),
                    jsonWriter.toJson(item)
            );
            database.getCallBundleDao().insert(entity);
        }
        return Observable.just(callBundles);
    }


    /**
     * Error fallback for getBundles: emits the last cached call bundles instead of failing.
     */
    private ObservableSource<List<CallBundle>> loadCallBundlesFallback(
            final Throwable ignored
    ) throws Exception {
        return loadCallBundles();
    }


    private ObservableSource<List<SmsPlan>> saveSmsPlans(
            final Account account,
            final List<SmsPlan> plans
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // SMS plans replace the cached set under getSmsBundleDao with an empty key. Only the JSON
        // is used when reading back.
        database.getSmsBundleDao().deleteByOwner(account.getUserAlias());
        for (SmsPlan item : plans) {
            final SmsBundleEntity entity = new SmsBundleEntity(
                    0L,
                    account.getUserAlias(),
                    "",
                    jsonWriter.toJson(item)
            );
            database.getSmsBundleDao().insert(entity);
        }
        return Observable.just(plans);
    }


    /**
     * Error fallback for getBundles: emits the last cached SMS plans.
     */
    private ObservableSource<List<SmsPlan>> loadSmsPlansFallback(
            final Throwable ignored
    ) throws Exception {
        return loadSmsPlans();
    }


    private static ObservableSource<List<VirtualSim>> wrapVirtualSimBundles(
            final List<VirtualSim> sims
    ) throws Exception {
        return Observable.just(sims);
    }


    /**
     * Virtual SIMs have no cache, so an error yields an empty list rather than stored data.
     */
    private static ObservableSource<List<VirtualSim>> emptyVirtualSimBundles(
            final Throwable ignored
    ) throws Exception {
        return Observable.just(new ArrayList<>());
    }


    private ObservableSource<List<RentPhoneNumber>> saveRentPhoneNumbers(
            final Account account,
            final ClientNumbersResponse response
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // Rented numbers replace the cached set under getNumberBundleDao and are keyed by their id.
        database.getNumberBundleDao().deleteByOwner(account.getUserAlias());
        for (RentPhoneNumber item : response.getRentPhoneNumbers()) {
            final NumberBundleEntity entity = new NumberBundleEntity(
                    0L,
                    account.getUserAlias(),
                    item.getId(),
                    jsonWriter.toJson(item)
            );
            database.getNumberBundleDao().insert(entity);
        }
        // Emits the server's list as received rather than re-reading the table.
        return Observable.just(response.getRentPhoneNumbers());
    }


    private ObservableSource<List<RentPhoneNumber>> loadRentPhoneNumbersFallback(
            final Throwable ignored
    ) throws Exception {
        // Error fallback for getBundles: emits the last cached rented numbers.
        return loadRentPhoneNumbers();
    }


    private ObservableSource<List<EsimActivationCode>> saveEsimBundles(
            final Account account,
            final ClientEsimsResponse response
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // eSIM activation codes replace the cached set under getEsimBundleDao with an empty key.
        // loadEsimActivationCodes reads the same DAO.
        database.getEsimBundleDao().deleteByOwner(account.getUserAlias());
        for (EsimActivationCode item : response.getEsimBundles()) {
            final EsimBundleEntity entity = new EsimBundleEntity(
                    0L,
                    account.getUserAlias(),
                    "",
                    jsonWriter.toJson(item)
            );
            database.getEsimBundleDao().insert(entity);
        }
        return Observable.just(response.getEsimBundles());
    }


    /**
     * Identity step used only by loadEsimFallback.
     */
    private static ObservableSource<List<EsimActivationCode>> wrapEsimCodes(
            final List<EsimActivationCode> codes
    ) throws Exception {
        return Observable.just(codes);
    }


    /**
     * Error fallback for getBundles: emits the cached activation codes from getEsimBundleDao.
     */
    private ObservableSource<List<EsimActivationCode>> loadEsimFallback(
            final Throwable ignored
    ) throws Exception {
        return loadEsimActivationCodes()
                .flatMap(WelvaliaRepository::wrapEsimCodes);
    }


    private static ObservableSource<List<CallBundle>> parseCallBundles(
            final List<CallBundleEntity> entities
    ) throws Exception {
        final List<CallBundle> items = new ArrayList<>();
        final Gson parser = new Gson();
        for (CallBundleEntity entity : entities) {
            items.add(parser.fromJson(entity.getJson(), CallBundle.class));
        }
        return Observable.just(items);
    }


    /**
     * Every chat preview is built as an IncommingMessage, even when the stored row is outgoing,
     * with the row's phone in the same position saveConversation uses for incoming rows; there is
     * no next message to link, so that date is null.
     */
    private static ObservableSource<List<Chat>> toChats(
            final List<ChatFromDb> dbChats
    ) throws Exception {
        final List<Chat> chats = new ArrayList<>();
        for (ChatFromDb item : dbChats) {
            final MessageEntity entity = item.getMessage();
            chats.add(
                    new Chat(
                            new IncommingMessage(
                                    entity.getId(),
                                    entity.getSmsId(),
                                    entity.getPhone(),
                                    entity.getReceivedTo(),
                                    entity.getText(),
                                    entity.getDate(),
                                    null
                            ), item.getUnreadCount()
                    )
            );
        }
        return Observable.just(chats);
    }


    /**
     * Parses rented numbers back from their stored JSON with a new Gson, keeping the DAO's row
     * order.
     */
    private static ObservableSource<List<RentPhoneNumber>> parseRentPhoneNumbers(
            final List<NumberBundleEntity> entities
    ) throws Exception {
        final List<RentPhoneNumber> items = new ArrayList<>();
        final Gson parser = new Gson();
        for (NumberBundleEntity entity : entities) {
            items.add(parser.fromJson(entity.getJson(), RentPhoneNumber.class));
        }
        return Observable.just(items);
    }


    /**
     * Parses SMS plans back from their stored JSON; the empty key written by saveSmsPlans is not
     * needed here.
     */
    private static ObservableSource<List<SmsPlan>> parseSmsPlans(
            final List<SmsBundleEntity> entities
    ) throws Exception {
        final List<SmsPlan> items = new ArrayList<>();
        final Gson parser = new Gson();
        for (SmsBundleEntity entity : entities) {
            items.add(parser.fromJson(entity.getJson(), SmsPlan.class));
        }
        return Observable.just(items);
    }


    private static ObservableSource<List<VirtualSimBundle>> toSingleList(
            final List<VirtualSimBundle> bundles
    ) throws Exception {
        return Observable.just(bundles);
    }


    /**
     * Used by getNumbersProducts so a failed SIM bundle request does not fail the zip.
     */
    private static ObservableSource<List<VirtualSimBundle>> emptyListOnError(
            final Throwable ignored
    ) throws Exception {
        return Observable.just(new ArrayList<>());
    }


    private static ObservableSource<List<VirtualNumberBundle>> wrapList(
            final List<VirtualNumberBundle> bundles
    ) throws Exception {
        return Observable.just(bundles);
    }


    /**
     * Each number goes through PhoneUtils.normalizePhone before prefs receives it, so the emitted
     * list and the numbers handed to prefs are in the same form.
     */
    private static ObservableSource<List<String>> saveVirtualNumbers(
            final UserPrefs prefs,
            final List<String> virtualNumbers
    ) throws Exception {
        final List<String> normalized = new ArrayList<>();
        for (String number : virtualNumbers) normalized.add(PhoneUtils.normalizePhone(number));
        prefs.addVirtualNumbers(normalized);
        return Observable.just(normalized);
    }


    /**
     * Error fallback: emits the numbers prefs already holds; the request is not retried.
     */
    private static ObservableSource<List<String>> cachedVirtualNumbersOnError(
            final UserPrefs prefs,
            final Throwable ignored
    ) throws Exception {
        return Observable.just(prefs.getVirtualNumbers());
    }


}
