package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached call bundle of a user (owner = user alias), stored as its Gson JSON.
 */
@Entity
public class CallBundleEntity {
    /**
     * Passing 0 lets Room generate the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private final long id;

    @NonNull
    private final String owner;

    /**
     * Not declared unique, so nothing in this table stops one bundle id being stored twice for an
     * owner.
     */
    @NonNull
    @ColumnInfo(name = "bundle_id")
    private final String bundleId;

    @NonNull
    private final String json;

    public CallBundleEntity(long id, @NonNull String owner, @NonNull String bundleId, @NonNull String json) {
        this.id = id;
        this.owner = owner;
        this.bundleId = bundleId;
        this.json = json;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getOwner() {
        return owner;
    }

    @NonNull
    public String getBundleId() {
        return bundleId;
    }

    @NonNull
    public String getJson() {
        return json;
    }
}
