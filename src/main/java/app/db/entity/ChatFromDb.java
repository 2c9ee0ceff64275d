package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Embedded;

/**
 * The latest message of one conversation and the number of its unread messages.
 */
public class ChatFromDb {
    @NonNull
    @Embedded
    private final MessageEntity message;

    private final int unreadCount;

    public ChatFromDb(@NonNull MessageEntity message, int unreadCount) {
        this.message = message;
        this.unreadCount = unreadCount;
    }

    @NonNull
    public MessageEntity getMessage() {
        return message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
