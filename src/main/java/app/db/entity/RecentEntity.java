package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One call of the call history (owner = user alias); recentId is the server's call id.
 */
@Entity
public class RecentEntity {
    /**
     * Local key generated by Room when 0 is passed; it is unrelated to recentId.
     */
    @PrimaryKey(autoGenerate = true)
    private final long id;

    @NonNull
    @ColumnInfo(name = "recent_id")
    private final String recentId;

    @NonNull
    private final String owner;

    @NonNull
    @ColumnInfo(name = "number_from")
    private final String numberFrom;

    @NonNull
    @ColumnInfo(name = "number_to")
    private final String numberTo;

    /**
     * Required, unlike the date of a message, and stored through a Date type converter.
     */
    @NonNull
    private final Date date;

    private final String calltype;

    /**
     * The default applies only to SQL that leaves the column out, such as a migration adding it to
     * old rows; a row built through this constructor always carries a value.
     */
    @ColumnInfo(defaultValue = "0")
    private final boolean incoming;

    @ColumnInfo(defaultValue = "0")
    private final boolean missed;

    /**
     * A plain int, so a missing duration reads back as 0 rather than null.
     */
    @ColumnInfo(defaultValue = "0")
    private final int duration;

    /**
     * Boxed, so a call without a price stays null instead of reading as 0.0.
     */
    private final Double price;

    private final String currency;

    /**
     * Stored under terminate_cause, and 0 when an insert leaves the column out.
     */
    @ColumnInfo(name = "terminate_cause", defaultValue = "0")
    private final int terminateCause;

    public RecentEntity(long id, @NonNull String recentId, @NonNull String owner, @NonNull String numberFrom,
                        @NonNull String numberTo, @NonNull Date date, String calltype, boolean incoming,
                        boolean missed, int duration, Double price, String currency, int terminateCause) {
        this.id = id;
        this.recentId = recentId;
        this.owner = owner;
        this.numberFrom = numberFrom;
        this.numberTo = numberTo;
        this.date = date;
        this.calltype = calltype;
        this.incoming = incoming;
        this.missed = missed;
        this.duration = duration;
        this.price = price;
        this.currency = currency;
        this.terminateCause = terminateCause;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getRecentId() {
        return recentId;
    }

    @NonNull
    public String getOwner() {
        return owner;
    }

    @NonNull
    public String getNumberFrom() {
        return numberFrom;
    }

    @NonNull
    public String getNumberTo() {
        return numberTo;
    }

    @NonNull
    public Date getDate() {
        return date;
    }

    public String getCalltype() {
        return calltype;
    }

    /**
     * Named getIncoming rather than isIncoming; Room matches the getter to the field by this name.
     */
    public boolean getIncoming() {
        return incoming;
    }

    public boolean getMissed() {
        return missed;
    }

    public int getDuration() {
        return duration;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getTerminateCause() {
        return terminateCause;
    }
}
