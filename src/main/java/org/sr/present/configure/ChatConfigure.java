package org.sr.present.configure;

/** Chat message types (ChatMessage.getType()). */
public class ChatConfigure {
    public enum Chat {
        /** To everyone in the room; other messages are private. */
        GROUP(1);

        private final int type;

        Chat(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
