/*
 * Room row that holds one activation code and the date it was stored, with no owner column to
 * split it by user. Room can store the Date only through a type converter such as DateConverter,
 * which writes epoch milliseconds.
 */
package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * An eSIM activation code and the time it was stored.
 */
@Entity
public class EsimEntity {
    /**
     * Passing 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private final long id;

    @NonNull
    @ColumnInfo(name = "activation_code")
    private final String activationCode;

    /**
     * Required, so a row cannot be written without a date.
     */
    @NonNull
    @ColumnInfo(name = "activation_date")
    private final Date activationDate;

    public EsimEntity(long id, @NonNull String activationCode, @NonNull Date activationDate) {
        this.id = id;
        this.activationCode = activationCode;
        this.activationDate = activationDate;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getActivationCode() {
        return activationCode;
    }

    @NonNull
    public Date getActivationDate() {
        return activationDate;
    }
}
