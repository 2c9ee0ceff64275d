package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One SMS of a user (owner = user alias), one row per SMS id: received ones carry receivedTo, sent ones
 * sentFrom.
 */
@Entity(indices = {@Index(value = {"owner", "sms_id"}, unique = true)})
public class MessageEntity {
    // 0 on insert lets Room assign the id; it is the unique index, not this key, that rejects a
    // second row for the same owner and SMS.
    @PrimaryKey(autoGenerate = true)
    private final long id;

    @NonNull
    private final String owner;

    @NonNull
    @ColumnInfo(name = "sms_id")
    private final String smsId;

    // The other party's number for either direction, and the one column besides the keys that must
    // not be null.
    @NonNull
    private final String phone;

    @ColumnInfo(name = "received_to")
    private final String receivedTo;

    @ColumnInfo(name = "sent_from")
    private final String sentFrom;

    private final String text;

    // Stored through a Date type converter, so null stays null.
    private final Date date;

    // Boxed, so the read flag may be null as well as true or false, and callers that unbox it must
    // handle null.
    private final Boolean read;

    public MessageEntity(long id, @NonNull String owner, @NonNull String smsId, @NonNull String phone,
                         String receivedTo, String sentFrom, String text, Date date, Boolean read) {
        this.id = id;
        this.owner = owner;
        this.smsId = smsId;
        this.phone = phone;
        this.receivedTo = receivedTo;
        this.sentFrom = sentFrom;
        this.text = text;
        this.date = date;
        this.read = read;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getOwner() {
        return owner;
    }

    @NonNull
    public String getSmsId() {
        return smsId;
    }

    @NonNull
    public String getPhone() {
        return phone;
    }

    public String getReceivedTo() {
        return receivedTo;
    }

    public String getSentFrom() {
        return sentFrom;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }

    public Boolean getRead() {
        return read;
    }
}
