/*
 * Shows the host's control keys from updateControlList, one text row each. Only putAllHandDown is
 * translated; any other key appears as its raw text. The adapter has no tap handling of its own
 * and does not refresh itself when the keys change.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenratia.videolib.R;

/**
 * The host's "more" meeting controls, one row per key (putAllHandDown: all hands down).
 */
public class MasterControlAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] controlList;

    public MasterControlAdapter(Context context) {
        this.mContext = context;
    }

    public void updateControlList(String[] controlList) {
        // Stored by reference; the caller calls notifyDataSetChanged to redraw.
        this.controlList = controlList;
    }

    @Override
    public int getCount() {
        // Null keys give an empty list.
        return controlList == null ? 0 : controlList.length;
    }

    @Override
    public Object getItem(int position) {
        return controlList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String option = controlList[position];
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText("putAllHandDown".equals(option) ? mContext.getString(R.string.srpaas_put_all_hand_down) : option);
        return convertView;
    }
}
