/*
 * Feeds a ListView one row per message of a single conversation, built from the platform's
 * two-line list row: the first line is the sender and time, the second the text.
 * setChatMessageList only swaps the list reference, so the caller must call notifyDataSetChanged
 * for the list to redraw.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.sr.present.business.chat.entry.ChatMessage;

import java.util.List;

/**
 * The messages of one conversation: who wrote and when, then the text; what this user sent sits
 * on the right.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ChatMessage> messages;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.mContext = context;
        this.messages = messages;
    }

    public void setChatMessageList(List<ChatMessage> messages) {
        // The list is kept by reference, so later changes to it show up the next time rows are
        // bound.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getItem and getView
        // are never reached.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. A new row is inflated against the parent for its
            // layout params, but not attached to it.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ChatMessage message = messages.get(position);
        TextView head = convertView.findViewById(android.R.id.text1);
        TextView text = convertView.findViewById(android.R.id.text2);
        // Sent messages use the localized "you" string. For other messages, a missing or empty
        // name falls back to the sender id, so from_suid 42 shows "42".
        String name = message.isSend() ? mContext.getString(R.string.srpaas_you) : message.getUserName();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(message.getFrom_suid());
        }
        // A null time leaves the name with two trailing spaces, e.g. "42  ".
        head.setText(name + "  " + (message.getTime() == null ? "" : message.getTime()));
        text.setText(message.getMessage());
        // Gravity is set on every bind, because a recycled row from a sent message would otherwise
        // keep END for a received one.
        int gravity = message.isSend() ? Gravity.END : Gravity.START;
        head.setGravity(gravity);
        text.setGravity(gravity);
        return convertView;
    }
}
