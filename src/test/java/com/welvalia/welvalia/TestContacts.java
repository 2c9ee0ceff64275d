/*
 * Serves contacts to the app under test: Robolectric registers this provider under
 * ContactsContract.AUTHORITY, and onCreate builds an in-memory SQLite database with contacts,
 * raw_contacts and data tables and a phones view. register fills those tables, each given number
 * becoming a mobile phone row. query picks the table from the URI path and passes the projection,
 * selection and sort straight to SQLite. Insert, delete and update throw.
 */
package com.welvalia.welvalia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's contacts, the host's part that Robolectric lacks: a read-only contacts provider
 * over a small SQLite database, answering the tables and columns of ContactsContract that the app
 * reads (contacts, raw contacts, data and its phones).
 */
public class TestContacts extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the provider holding these contacts, each a name followed by its numbers: ("Rita", "+370...") . */
    static void register(String[]... contacts) {
        // setupContentProvider creates the provider and calls onCreate, so the tables exist before
        // the inserts below.
        TestContacts provider = Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        // The ids start at 1 and follow argument order. The contact and its raw contact share the
        // id, and the raw contact is marked not deleted (0).
        for (int id = 1; id <= contacts.length; id++) {
            String[] contact = contacts[id - 1];
            provider.db.execSQL("INSERT INTO contacts VALUES (?, ?)", new Object[]{id, contact[0]});
            provider.db.execSQL("INSERT INTO raw_contacts VALUES (?, ?, 0)", new Object[]{id, id});
            // Index 0 is the name, so a contact given only a name gets no data rows. For ("Rita",
            // "+370...") this loop runs once.
            for (int i = 1; i < contact.length; i++) {
                provider.db.execSQL("INSERT INTO data (raw_contact_id, contact_id, display_name, mimetype, data1, data2)"
                        + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{id, id, contact[0],
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, contact[i],
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
            }
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, deleted INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER,"
                + " display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)");
        // The view keeps only data rows with the phone item type, so the phones queries never see
        // other kinds of data.
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = '"
                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The app's selection and column names go to SQLite unchanged, so they must name columns
        // these tables have. Otherwise SQLite raises an error.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        // "/data/phones" is tested before "/data" because both paths start with "/data". In the
        // other order, phone queries would read the whole data table.
        if (path.startsWith("/data/phones")) return "phones";
        if (path.startsWith("/data")) return "data";
        if (path.startsWith("/raw_contacts")) return "raw_contacts";
        if (path.startsWith("/contacts")) return "contacts";
        throw new IllegalArgumentException("No contacts table for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
