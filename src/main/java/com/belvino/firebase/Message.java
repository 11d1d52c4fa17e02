/* EventBus event: the text of a chat push, posted to the open chat screen (ChatScreen2, ConciergeChat, ExpertChatScreen). */
package com.belvino.firebase;

public class Message {

    private final String message;

    public Message(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
