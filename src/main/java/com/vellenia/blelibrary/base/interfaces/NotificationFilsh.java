package com.vellenia.blelibrary.base.interfaces;

/**
 * Called once the notification of a characteristic is set up.
 */
public interface NotificationFilsh {

    /**
     * @param uuid the notifying characteristic's UUID
     */
    void notificationFilsh(String uuid);
}
