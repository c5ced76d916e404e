/*
 * Binds MoreGame entries to rows inflated from row_more_game_portrait. Each row gets a title, a
 * description and a Picasso-loaded icon, and opens the entry's link on tap. The constructor stores
 * the context and list and obtains a LayoutInflater. getView reuses rows through the ViewHolder in
 * their tag and rebinds them from the entry at the requested position.
 */
package org.cocos2dx.cpp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaren.christmascitycleaningtime.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.cocos2dx.cpp.objects.MoreGame;

public class MoreGameAdapterPortrait extends ArrayAdapter<MoreGame> {

    private LayoutInflater inflater = null;
    private Context mContext;
    private ArrayList<MoreGame> _lMoreGame;

    public MoreGameAdapterPortrait(final Context context, int resource, final ArrayList<MoreGame> appBeans) {
        super(context, resource, appBeans);
        try {
            mContext = context;
            _lMoreGame = appBeans;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Counts the held list directly, so its current size is what the list view sees.
        return (_lMoreGame.size());
    }

    @Override
    public long getItemId(final int position) {
        // Uses the position itself as the id, so ids shift when entries are inserted or removed.
        return (position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;
        try {
            // Only a fresh row is inflated and has its children looked up; a recycled one reuses
            // the holder from its tag.
            if (convertView != null)
                holder = (ViewHolder) convertView.getTag();
            else {
                v = inflater.inflate(R.layout.row_more_game_portrait, parent, false);
                holder = new ViewHolder();
                holder.tvTitle = v.findViewById(R.id.tvTitle);
                holder.tvDescription = v.findViewById(R.id.tvDesc);
                holder.ivStartNow = v.findViewById(R.id.ivStartNow);
                holder.ivAppIcon = v.findViewById(R.id.ivAppIcon);
                v.setTag(holder);
            }
            final MoreGame moreGame = _lMoreGame.get(position);
            holder.tvTitle.setText(moreGame.getApp_title());
            holder.tvDescription.setText(moreGame.getApp_description());
            // Empty icon strings become null so Picasso shows no image instead of throwing on an
            // empty path; a null string throws here and is caught below.
            Picasso.with(mContext).load(moreGame.getApp_icon().isEmpty() ? null : moreGame.getApp_icon()).into(holder.ivAppIcon);
            // Rebinding the listener each time keeps a recycled row tied to the entry now at this
            // position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(moreGame.getApp_link()));
                    // Starts the viewer from the adapter's stored context rather than the clicked
                    // view's.
                    mContext.startActivity(intent);
                }
            });

        } catch (final Exception e) {
            // Any failure is logged and the row is returned anyway, possibly half filled.
            e.printStackTrace();
        }
        return (v);
    }

    /**
     * Holds the looked-up child views of one row between binds.
     */
    public static class ViewHolder {
        public ImageView ivAppIcon,ivStartNow;
        public TextView tvDescription,tvTitle;
    }

    /**
     * Returns the given entry as is; this overload does not replace getItem(int).
     */
    public MoreGame getItem(MoreGame item) {
        return item;
    }

}
