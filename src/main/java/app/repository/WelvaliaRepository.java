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

import callback.EventBus;
import app.values.IntegerHolder;

import callback.j_2;
import callback.m_2;

import r8.b_2;
import r8.e_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Joins the remote API with the local database and AccountStore. Cached lists are stored per user
 * alias as Gson JSON and read back through the parse helpers.
 */
public class WelvaliaRepository {

    private final TokenStorage tokenStore;
    private final WelvaLiaAPI api;
    private final DatabaseService database;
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


    public j_2<List<Chat>> getChatsByPhoneNumbers(final List<Chat> existingChats) {
        final Account account = AccountStore.loadAccount(context);
        // Every method that needs the user alias returns j_2.o() without touching the API or
        // database when no account is saved.
        if (account == null) return j_2.o();
        final List<String> numbers = new ArrayList<>();
        for (Chat item : existingChats) {
            final String number = item.getMessage().getPhoneNumberFrom();
            numbers.add(number);
            // match the number both with and without the leading "+"
            if (number.startsWith("+")) numbers.add(number.replace("+", ""));
            else numbers.add("+" + number);
        }
        // Removes stored messages for these numbers under the current user alias, then reloads the
        // chat list from the database.
        return database.getPhoneDao()
                .deleteByPhoneNumbers(account.getUserAlias(), numbers.toArray(new String[numbers.size()]))
                .f().Q(count -> loadChats(count));
    }


    public j_2<List<IncommingMessage>> getReceivedMessages(
            final UserPrefs prefs
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return api.getReceivedSMS()
                .Q(messagesResponse -> saveReceivedMessages(account, messagesResponse));
    }


    public j_2<List<Message>> loadMessagesByDbIds(
            final List<Message> messages
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        String phone = null;
        final List<Long> dbIds = new ArrayList<>();
        for (Message item : messages) {
            // Only the first message decides the conversation number. Outgoing messages use the
            // recipient, incoming ones the sender. All messages are expected to belong to one
            // conversation. An empty list leaves the number null and passes an empty id array.
            if (phone == null) phone = item instanceof OutgoingMessage ? ((OutgoingMessage) item).getSentTo() : item.getPhoneNumberFrom();
            dbIds.add(item.getDbId());
        }
        final String finalPhone = phone;
        // The rows are removed by database id, not by smsId, and the conversation is then reloaded
        // for the number found above.
        return database.getPhoneDao().deleteByIds(account.getUserAlias(), dbIds.toArray(new Long[dbIds.size()]))
                .f().Q(count -> loadMessagesFor(finalPhone, count));
    }


    public j_2<List<Message>> sendSms(
            final UserPrefs prefs,
            final String from,
            final String to,
            final String message
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return api.sendSMS(from, to, message)
                .Q(sentMessageResponse -> saveSentMessage(account, to, from, message, sentMessageResponse));
    }


    public j_2<Account> fetchCurrentAccount() {
        // The fetched account is saved to AccountStore before it is passed on.
        return api.getAccountByToken().m(this::saveAccountByToken);
    }


    public j_2<EmptyResponse> initSetPhoneNumber(final String phoneNumber) {
        return api.initSetPhoneNumber(phoneNumber);
    }


    public j_2<Account> login(final String uiKey, final String hash) {
        final Account savedAccount = AccountStore.loadAccount(context);
        // A saved account with a user alias takes the token route. Its stored alias and password
        // fetch a token, saveToken is chained before the account is requested, and that account is
        // saved. Without a saved alias the account is requested directly.
        if (savedAccount != null && savedAccount.getUserAlias() != null) {
            return api.tokenObservable(savedAccount.getUserAlias(), savedAccount.getUiPass())
                    .m(this::saveToken)
                    .Q(token -> fetchAccountAfterToken(uiKey, hash, token));
        } else {
            return api.getAccount(uiKey, hash).m(this::saveLoggedInAccount);
        }
    }


    public j_2<EmptyResponse> updateAccount(final AccountUpdateRequest updateRequest) {
        return api.updateAccount(updateRequest);
    }


    public j_2<EmptyResponse> agreeTerms(final Account account) {
        return api.agree(new Object());
    }


    public j_2<Bundles> getBundles(final String countryCode, final String uiKey) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        // each remote source is cached locally and falls back to the cache on error
        return j_2.Y(
                api.getPurchashedVirtualNumbers()
                        .Q(response -> saveRentPhoneNumbers(account, response))
                        .F(this::loadRentPhoneNumbersFallback),

                api.getPurchashedEsims()
                        .Q(response -> saveEsimBundles(account, response))
                        .F(this::loadEsimFallback),

                api.getBundles(countryCode, uiKey)
                        .Q(callBundles -> saveCallBundles(account, callBundles))
                        .F(this::loadCallBundlesFallback),

                api.getPurchashedSmsBundles()
                        .Q(plans -> saveSmsPlans(account, plans))
                        .F(this::loadSmsPlansFallback),

                api.getPurchashedVirtualSimBundles(uiKey)
                        .Q(sims -> wrapVirtualSimBundles(sims))
                        .F(ignored -> emptyVirtualSimBundles(ignored)),

                new e_2<List<RentPhoneNumber>, List<EsimActivationCode>, List<CallBundle>, List<SmsPlan>, List<VirtualSim>, Bundles>() {
                    @Override
                    public Bundles a(
                            final List<RentPhoneNumber> rentPhoneNumbers,
                            final List<EsimActivationCode> esimActivationCodes,
                            final List<CallBundle> callBundles,
                            final List<SmsPlan> smsPlans,
                            final List<VirtualSim> virtualSims
                    ) throws Exception {
                        // Bundles takes call bundles first, which differs from the order the five
                        // sources are listed above.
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


    public j_2<EmptyResponse> setPhoneNumber(final String otp, final String normalizedNational) {
        return api.setPhoneNumber(otp, normalizedNational);
    }


    public j_2<List<CallBundle>> loadCallBundles() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return database.getContactDao().getAll(account.getUserAlias())
                .f()
                .Q(WelvaliaRepository::parseCallBundles);
    }


    public j_2<List<Chat>> loadLocalChats() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return database.getPhoneDao().getChats(account.getUserAlias())
                .f()
                .Q(WelvaliaRepository::toChats);
    }


    public j_2<List<EsimBundleV2>> getEsimBundles(final String countryCode) {
        return api.getEsimBundles(countryCode);
    }


    public j_2<List<EsimActivationCode>> loadEsimActivationCodes() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return database.getCallDao().getAll(account.getUserAlias())
                .f()
                .Q(WelvaliaRepository::parseEsimActivationCodes);
    }


    public j_2<Long> insertActivationCode(final EsimActivationCode activationCode) {
        // Stores the activation code with the current time under getMessageDao. The id 0 is passed
        // for every new row.
        return database.getMessageDao().insert(
                new EsimEntity(0L, activationCode.getActivationCode(), new Date())
        ).f();
    }


    public j_2<List<Message>> getMessagesWithReceived(
            final UserPrefs prefs,
            final String contactNumber
    ) {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        // Received messages are refreshed first. The conversation is then reloaded from the
        // database whether the refresh succeeded or failed, so stored messages still show offline.
        return getReceivedMessages(prefs)
                .Q(ignored -> reloadMessages(contactNumber, ignored))
                .F(throwable -> reloadMessagesOnError(contactNumber, throwable));
    }


    public j_2<List<RentPhoneNumber>> loadRentPhoneNumbers() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return database.getUserDao().getAll(account.getUserAlias())
                .f()
                .Q(WelvaliaRepository::parseRentPhoneNumbers);
    }


    public j_2<List<SmsPlan>> loadSmsPlans() {
        final Account account = AccountStore.loadAccount(context);
        if (account == null) return j_2.o();
        return database.getSettingsDao().getAll(account.getUserAlias())
                .f()
                .Q(WelvaliaRepository::parseSmsPlans);
    }


    public j_2<NumbersProductsResponse> getNumbersProducts(final String accountNumber) {
        // Virtual SIM bundles fall back to an empty list on error. Number bundles have no
        // fallback, so their failure fails the combined result.
        final j_2<List<VirtualSimBundle>> simBundles = api.getVirtualNumberVirtualSimBundles(accountNumber)
                .Q(WelvaliaRepository::toSingleList)
                .F(WelvaliaRepository::emptyListOnError);
        final j_2<List<VirtualNumberBundle>> numberBundles = api.getVirtualNumberBundles(accountNumber)
                .Q(WelvaliaRepository::wrapList);
        return j_2.Z(
                simBundles, numberBundles,
                new b_2<List<VirtualSimBundle>, List<VirtualNumberBundle>, NumbersProductsResponse>() {
                    @Override
                    public NumbersProductsResponse a(
                            final List<VirtualSimBundle> virtualSimBundles,
                            final List<VirtualNumberBundle> virtualNumberBundles
                    ) throws Exception {
                        // NumbersProductsResponse takes number bundles first, the reverse of the
                        // argument order.
                        return new NumbersProductsResponse(virtualNumberBundles, virtualSimBundles);
                    }
                }
        );
    }


    public j_2<CouponResponse> checkDiscount(final String coupon) {
        return api.checkDiscount(coupon);
    }


    public j_2<CheckSmsPriceResponse> checkSmsPrice(
            final String countryCode,
            final String accountNumber
    ) {
        return api.checkSMSPrice(countryCode, accountNumber)
                .Q(WelvaliaRepository::wrapSmsPrice);
    }


    public j_2<List<VirtualSimBundle>> getVirtualSimBundles(final String countryCode) {
        return api.getVirtualSimBundlesNew(countryCode);
    }


    public j_2<List<String>> getVirtualNumbers(final UserPrefs prefs) {
        // Numbers are normalized before they go into prefs. On error the numbers already held in
        // prefs are returned instead.
        return api.getVirtualNumbers()
                .Q(virtualNumbers -> saveVirtualNumbers(prefs, virtualNumbers))
                .F(ignored -> cachedVirtualNumbersOnError(prefs, ignored));
    }


    public j_2<EmptyResponse> cancelVirtualNumber(final String accountNumber) {
        return api.cancelVirtualNumber(accountNumber);
    }


    public j_2<String> getEsimBalance(final String iccid) {
        return api.getEsimBalance(iccid)
                .Q(WelvaliaRepository::balanceText);
    }


    private static m_2 balanceText(
            final EsimBalance balance
    ) throws Exception {
        // Joins amount and unit with one space, for example balance 12.5 and unit "GB" give "12.5
        // GB".
        return j_2.A(balance.getBalance() + " " + balance.getUnit());
    }


    private static m_2 parseEsimActivationCodes(
            final List<EsimBundleEntity> entities
    ) throws Exception {
        final List<EsimActivationCode> codes = new ArrayList<>();
        final Gson parser = new Gson();
        for (EsimBundleEntity item : entities) {
            // Each row holds one activation code as JSON. The parse helpers below follow the same
            // pattern for their own types.
            codes.add(parser.fromJson(item.getJson(), EsimActivationCode.class));
        }
        return j_2.A(codes);
    }


    private m_2 saveConversation(
            final Account account,
            final String otherNumber,
            final List<MessageEntity> dbMessages
    ) throws Exception {
        // Marks the whole conversation with otherNumber as read before the list is built. The
        // unread total published at the end therefore already excludes it.
        database.getPhoneDao().markAsRead(account.getUserAlias(), otherNumber);
        final List<Message> messages = new ArrayList<>();
        for (int index = 0; index < dbMessages.size(); index++) {
            final MessageEntity current = dbMessages.get(index);
            Date nextSent;
            final Date nextReceived;
            // the following message's date is attached when it continues the same side of the conversation
            if (index + 1 < dbMessages.size()) {
                final MessageEntity nextItem = dbMessages.get(index + 1);
                if (nextItem.getSentFrom() != null && nextItem.getSentFrom().equalsIgnoreCase(current.getSentFrom())) nextSent = nextItem.getDate();
                else nextSent = null;
                if (nextItem.getReceivedTo() != null && nextItem.getReceivedTo().equalsIgnoreCase(current.getReceivedTo())) {
                    nextReceived = nextItem.getDate();
                    nextSent = null;
                } else nextReceived = null;
            } else {
                nextSent = null;
                nextReceived = null;
            }
            // A non-null sentFrom is the only test for outgoing. Every other row becomes an
            // IncommingMessage built from receivedTo and nextReceived.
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
        // Published after the list is built so listeners see the count that reflects the read
        // marking above.
        final Integer unreadCount = database.getPhoneDao().countUnread(account.getUserAlias());
        EventBus.getInstance().publish(new IntegerHolder(unreadCount));
        return j_2.A(messages);
    }


    private m_2<List<IncommingMessage>> saveReceivedMessages(
            final Account account,
            final MessagesResponse response
    ) throws Exception {
        final List<IncommingMessage> messages = response.getData();
        // A null data list skips storage, but the unread count is still published and the null
        // list is passed on.
        if (messages != null) for (IncommingMessage message : messages) {
            // Upsert keyed by smsId. An already stored message reuses its row id, and a new one
            // gets 0. Every fetch rewrites the row with a fresh date and the flag set to false.
            final MessageEntity existing = database.getPhoneDao().findBySmsId(account.getUserAlias(), message.getId());
            final MessageEntity entity = new MessageEntity(
                    existing != null ? existing.getId() : 0L,
                    account.getUserAlias(),
                    message.getId(),
                    PhoneUtils.stripFormatting(message.getPhoneRawNumberFrom()),
                    PhoneUtils.stripFormatting(message.getReceivedTo()),
                    null,
                    message.getText(),
                    new Date(),
                    false
            );
            database.getPhoneDao().insert(entity);
        }
        // The unread total is published after every fetch, even one that stored nothing.
        final Integer unreadCount = database.getPhoneDao().countUnread(account.getUserAlias());
        EventBus.getInstance().publish(new IntegerHolder(unreadCount));
        return j_2.A(messages);
    }


    private m_2 saveSentMessage(
            final Account account,
            final String to,
            final String from,
            final String message,
            final SentMessageResponse ignored
    ) throws Exception {
        // A sent message is stored locally with smsId "0", the current time and the flag set to
        // true. SentMessageResponse is not read.
        final MessageEntity entity = new MessageEntity(
                0L,
                account.getUserAlias(),
                "0",
                PhoneUtils.stripFormatting(to),
                null,
                PhoneUtils.stripFormatting(from),
                message,
                new Date(),
                true
        );
        database.getPhoneDao().insert(entity);
        // The conversation is reloaded using the unstripped recipient as given by the caller.
        return loadMessages(to);
    }


    /**
     * Reads the account again without a null check. Every public path that reaches here has
     * already returned early on a missing account.
     */
    private j_2<List<Message>> loadMessages(final String phoneNumber) {
        final Account account = AccountStore.loadAccount(context);
        return database.getPhoneDao().getConversation(account.getUserAlias(), phoneNumber)
                .f()
                .Q(entities -> saveConversation(account, phoneNumber, entities));
    }


    private static m_2 wrapSmsPrice(
            final CheckSmsPriceResponse response
    ) throws Exception {
        return j_2.A(response);
    }


    private m_2 loadChats(
            final Integer ignored
    ) throws Exception {
        return loadLocalChats();
    }


    private m_2 reloadMessages(
            final String contactNumber,
            final List<IncommingMessage> ignored
    ) throws Exception {
        return loadMessages(contactNumber);
    }


    private m_2 reloadMessagesOnError(
            final String contactNumber,
            final Throwable ignored
    ) throws Exception {
        return loadMessages(contactNumber);
    }


    private m_2 loadMessagesFor(
            final String phoneNumber,
            final Integer ignored
    ) throws Exception {
        return loadMessages(phoneNumber);
    }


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


    private m_2 fetchAccountAfterToken(
            final String uiKey,
            final String hash,
            final Token ignored
    ) throws Exception {
        return api.getAccount(uiKey, hash).m(this::saveAccount);
    }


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


    private m_2 saveCallBundles(
            final Account account,
            final List<CallBundle> callBundles
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // The cache for this user alias is replaced wholesale: everything is deleted, then each
        // bundle is stored as JSON keyed by product id. An empty response clears the cache. Call
        // bundles live under getContactDao, which loadCallBundles reads back.
        database.getContactDao().deleteAll(account.getUserAlias());
        for (CallBundle item : callBundles) {
            final CallBundleEntity entity = new CallBundleEntity(
                    0L,
                    account.getUserAlias(),
                    item.getProductId(),
                    jsonWriter.toJson(item)
            );
            database.getContactDao().insert(entity);
        }
        return j_2.A(callBundles);
    }


    private m_2 loadCallBundlesFallback(
            final Throwable ignored
    ) throws Exception {
        return loadCallBundles();
    }


    private m_2 saveSmsPlans(
            final Account account,
            final List<SmsPlan> plans
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // SMS plans replace the cached set under getSettingsDao with an empty key. Only the JSON
        // is used when reading back.
        database.getSettingsDao().deleteAll(account.getUserAlias());
        for (SmsPlan item : plans) {
            final SmsBundleEntity entity = new SmsBundleEntity(
                    0L,
                    account.getUserAlias(),
                    "",
                    jsonWriter.toJson(item)
            );
            database.getSettingsDao().insert(entity);
        }
        return j_2.A(plans);
    }


    private m_2 loadSmsPlansFallback(
            final Throwable ignored
    ) throws Exception {
        return loadSmsPlans();
    }


    private static m_2 wrapVirtualSimBundles(
            final List<VirtualSim> sims
    ) throws Exception {
        return j_2.A(sims);
    }


    private static m_2 emptyVirtualSimBundles(
            final Throwable ignored
    ) throws Exception {
        return j_2.A(new ArrayList<>());
    }


    private m_2 saveRentPhoneNumbers(
            final Account account,
            final ClientNumbersResponse response
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // Rented numbers replace the cached set under getUserDao and are keyed by their id.
        database.getUserDao().deleteAll(account.getUserAlias());
        for (RentPhoneNumber item : response.getRentPhoneNumbers()) {
            final NumberBundleEntity entity = new NumberBundleEntity(
                    0L,
                    account.getUserAlias(),
                    item.getId(),
                    jsonWriter.toJson(item)
            );
            database.getUserDao().insert(entity);
        }
        return j_2.A(response.getRentPhoneNumbers());
    }


    private m_2 loadRentPhoneNumbersFallback(
            final Throwable ignored
    ) throws Exception {
        return loadRentPhoneNumbers();
    }


    private m_2 saveEsimBundles(
            final Account account,
            final ClientEsimsResponse response
    ) throws Exception {
        final Gson jsonWriter = new Gson();
        // eSIM activation codes replace the cached set under getCallDao with an empty key.
        // loadEsimActivationCodes reads the same DAO.
        database.getCallDao().deleteAll(account.getUserAlias());
        for (EsimActivationCode item : response.getEsimBundles()) {
            final EsimBundleEntity entity = new EsimBundleEntity(
                    0L,
                    account.getUserAlias(),
                    "",
                    jsonWriter.toJson(item)
            );
            database.getCallDao().insert(entity);
        }
        return j_2.A(response.getEsimBundles());
    }


    private static m_2 wrapEsimCodes(
            final List<EsimActivationCode> codes
    ) throws Exception {
        return j_2.A(codes);
    }


    private m_2 loadEsimFallback(
            final Throwable ignored
    ) throws Exception {
        // The cached codes are passed through wrapEsimCodes so the fallback yields the same list
        // type as the live source.
        return loadEsimActivationCodes()
                .Q(WelvaliaRepository::wrapEsimCodes);
    }


    private static m_2 parseCallBundles(
            final List<CallBundleEntity> entities
    ) throws Exception {
        final List<CallBundle> items = new ArrayList<>();
        final Gson parser = new Gson();
        for (CallBundleEntity entity : entities) {
            items.add(parser.fromJson(entity.getJson(), CallBundle.class));
        }
        return j_2.A(items);
    }


    private static m_2 toChats(
            final List<ChatFromDb> dbChats
    ) throws Exception {
        final List<Chat> chats = new ArrayList<>();
        for (ChatFromDb item : dbChats) {
            // Each chat preview is built as an IncommingMessage from receivedTo, whichever side
            // the last message was on. It has no next date.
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
        return j_2.A(chats);
    }


    private static m_2 parseRentPhoneNumbers(
            final List<NumberBundleEntity> entities
    ) throws Exception {
        final List<RentPhoneNumber> items = new ArrayList<>();
        final Gson parser = new Gson();
        for (NumberBundleEntity entity : entities) {
            items.add(parser.fromJson(entity.getJson(), RentPhoneNumber.class));
        }
        return j_2.A(items);
    }


    private static m_2 parseSmsPlans(
            final List<SmsBundleEntity> entities
    ) throws Exception {
        final List<SmsPlan> items = new ArrayList<>();
        final Gson parser = new Gson();
        for (SmsBundleEntity entity : entities) {
            items.add(parser.fromJson(entity.getJson(), SmsPlan.class));
        }
        return j_2.A(items);
    }


    private static m_2 toSingleList(
            final List<VirtualSimBundle> bundles
    ) throws Exception {
        return j_2.A(bundles);
    }


    private static m_2 emptyListOnError(
            final Throwable ignored
    ) throws Exception {
        return j_2.A(new ArrayList<>());
    }


    private static m_2 wrapList(
            final List<VirtualNumberBundle> bundles
    ) throws Exception {
        return j_2.A(bundles);
    }


    private static m_2 saveVirtualNumbers(
            final UserPrefs prefs,
            final List<String> virtualNumbers
    ) throws Exception {
        final List<String> normalized = new ArrayList<>();
        for (String number : virtualNumbers) normalized.add(PhoneUtils.normalizePhone(number));
        prefs.addVirtualNumbers(normalized);
        return j_2.A(normalized);
    }


    private static m_2 cachedVirtualNumbersOnError(
            final UserPrefs prefs,
            final Throwable ignored
    ) throws Exception {
        return j_2.A(prefs.getVirtualNumbers());
    }


}
