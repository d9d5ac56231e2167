// Stand-in for Firebase's RemoteMessage (no registry serves the Firebase push library): a plain
// data message, built from its message id and data map so a push can be handed to a service here.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String messageId, Map<String, String> data) {
        this.messageId = messageId;
        this.data = data;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Always null: the stand-in carries data messages only, no notification part.
     */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
