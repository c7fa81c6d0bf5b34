/*
 * Backs a list view of network transfers, where each row holds a title, hash, download and upload
 * speeds, status code, peer count, completion percentage and size. Rows are added through add and
 * removed by hash. getView turns a row into a recycled item view, mapping the status code to a
 * string resource and formatting sizes and speeds as KB, MB or GB text. A listener set through
 * setContextPopupMenuListener is told the row position when that row's more button is tapped. The
 * SectionIndexer methods read section start positions and labels from mSections.
 */
package com.jalmenix.play;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class NetBrowserListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The constructor accepts only these two values and throws IllegalArgumentException for
     * anything else.
     */
    public static final int ITEM_WITHOUT_COVER = 0;
    public static final int ITEM_WITH_COVER = 1;

    /**
     * Stored in each ViewHolder so a recycled view is reused only for a row of the same kind;
     * getViewTypeCount returns VIEW_SEPARATOR + 1, that is 2.
     */
    private static final int VIEW_MEDIA = 0;
    private static final int VIEW_SEPARATOR = 1;

    private ArrayList<ListItem> mItems = new ArrayList<>();

    /**
     * Plain holder filled from the arguments of add; its public fields are read directly when a
     * row is bound.
     */
    public class ListItem {

        public String m_Path;
        public String mTitle;
        public String m_Hash;
        public int m_Down_Speed;
        public int m_UL_Speed;
        public int m_Stat;
        public int m_peer;
        public float m_complete;
        public int mf_size;

        public ListItem(String title,String sHash,int D_speed,int U_speed,int stat,int peer,float complete,int f_size) {
            mTitle = title;
            m_Hash=sHash;
            m_Down_Speed=D_speed;
            m_UL_Speed=U_speed;
            m_Stat=stat;
            m_peer=peer;
            m_complete=complete;
            mf_size=f_size;
        }
    }

    /**
     * Maps a list position (key) to a section label (value); keyAt and valueAt walk it in
     * ascending position order.
     */
    private SparseArray<String> mSections = new SparseArray<>();
    private int mItemType;
    private Context mContext;

    public NetBrowserListAdapter(Context context, int itemType) {
        mContext = context;

        // ITEM_WITHOUT_COVER and ITEM_WITH_COVER fall through to the same accepting branch.
        switch (itemType) {
            case ITEM_WITHOUT_COVER:
            case ITEM_WITH_COVER:
                mItemType = itemType;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void add(String title,String sHash,int D_speed,int U_speed,int stat,int peer,float complete,int f_size) {
        // A null title is dropped without adding a row; other titles are trimmed of surrounding
        // whitespace before being stored.
        if (title == null)
            return;
        title = title.trim();
        ListItem item = new ListItem(title,sHash,D_speed,U_speed,stat,peer,complete,f_size);
        mItems.add(item);
        // Each add notifies observers, so adding n rows in a loop sends n change notifications.
        notifyDataSetChanged();
    }

    public void addLetterSeparators() {
        calculateSections(true);
    }

    public void addScrollSections() {
        calculateSections(false);
    }

    private void calculateSections(boolean addSeparators) {

    }

    public void removeMedia(String sHash) {
        // Stops at the first row with a matching hash, so any later duplicates stay; observers are
        // notified even when nothing matched.
        for (int i = 0; i < mItems.size(); i++) {

            ListItem item = mItems.get(i);
            if (item.m_Hash.equals(sHash)) {
                mItems.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        mSections.clear();
        notifyDataSetChanged();
    }

    /**
     * Input is in kilobytes: below 1024 it prints one decimal in KB, below 1048576 two decimals in
     * MB, and otherwise two decimals in GB. For example, 1536 gives "1.50 MB" and 500 gives "500.0
     * KB".
     */
    private String formatSize(int sizeKB) {
        float value;
        String unit = " KB";
        String fmt = "%.2f";

            if (sizeKB >= 1024 && sizeKB < 1048576) {
                value = (float) ((float) sizeKB / 1024.0); // MB
                unit = " MB";
            } else if (sizeKB >= 1048576) {
                value = (float) ((float) sizeKB / 1048576.0); // GB
                unit = " GB";
            } else {
                value = (float) sizeKB; // KB
                fmt = "%.1f";
            }

        return String.format(Locale.US, fmt, value) + unit;
    }

    /**
     * The KB branch divides the raw speed as a double so the fraction survives, e.g. 1536 gives
     * "1.5 KB/s".
     */
    private String formatSpeed(int speed) {

        float value;

        String unit = " KB/s";
        String fmt = "%.2f";
        // speed is divided by 1024 for the unit checks, so 2097152 gives speedKB 2048, which is
        // shown as "2.00 MB".
        int speedKB = speed / 1024;

            // The unit is chosen from the truncated speedKB, so 1048575 gives speedKB 1023 and
            // stays in the KB branch, printing "1024.0 KB/s".
            if (speedKB >= 1024 && speedKB < 1048576) {
                value = (float) ((float) speedKB / 1024.0); // MB
                unit = " MB";
            } else if (speedKB >= 1048576) {
                value = (float) ((float) speedKB / 1048576.0); // GB
                unit = " GB";
            } else {
                value = (float) (speed / 1024.0); // KB
                fmt = "%.1f";
            }

           return String.format(Locale.US, fmt, value) + unit;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports VIEW_MEDIA.
        return VIEW_MEDIA;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (getItemViewType(position) == VIEW_MEDIA)
                ? getViewMedia(position, convertView, parent)
                : getViewSeparator(position, convertView, parent);
    }

    public View getViewMedia(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        boolean b_createView = true;

        // A recycled view is reused only when its holder was built for a media row; otherwise a
        // fresh layout is inflated. The tag must be a ViewHolder, as set below, or the cast fails.
        if (v != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            b_createView = (holder.viewType != VIEW_MEDIA);
        }

        final ViewHolder holder;
        if (b_createView) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.net_browser_item, parent, false);
            holder = new ViewHolder();
            holder.layout = v.findViewById(R.id.layout_item);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.cover = (ImageView) v.findViewById(R.id.cover);
            holder.sizetitle = (TextView) v.findViewById(R.id.sizetitle);
            holder.subtitle = (TextView) v.findViewById(R.id.subtitle);
            holder.footer = v.findViewById(R.id.footer);
            holder.more = (ImageView) v.findViewById(R.id.item_more);
            holder.viewType = VIEW_MEDIA;

            // The holder is stored as the tag so later binds can skip the findViewById lookups.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final ListItem item = getItem(position);
        holder.title.setText(item.mTitle);

        // A width of 0 keeps the cover image from taking horizontal space in every row, whatever
        // mItemType is.
        RelativeLayout.LayoutParams paramsCover = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.cover.setLayoutParams(paramsCover);

        String statusText = "";

        // Codes 8 and 1 to 5 pick a label from string resources; any other code leaves statusText
        // empty.
        if (item.m_Stat == 8)
            statusText = mContext.getString(R.string.net_stop);
        else if (item.m_Stat == 1)
            statusText = mContext.getString(R.string.net_check);
        else if (item.m_Stat == 2)
            statusText = mContext.getString(R.string.net_meta);
        else if (item.m_Stat == 3)
            statusText = mContext.getString(R.string.net_down);
        else if (item.m_Stat == 4)
            statusText = mContext.getString(R.string.net_finished);
        else if (item.m_Stat == 5)
            statusText = mContext.getString(R.string.net_share);

        String peersLabel=mContext.getString(R.string.n_peer);

        holder.sizetitle.setVisibility(View.VISIBLE);
        holder.subtitle.setVisibility(View.VISIBLE);

        String percent;

        // The cast truncates, so 99.99 still shows "99.99" while 100.0 or more is pinned to
        // "100.0"; below that two decimals are kept, e.g. 42.5 gives "42.50".
        if ((int)item.m_complete >= 100) {
            percent="100.0";
        } else {
            percent= String.format(Locale.US, "%.2f", item.m_complete);
        }

        // Status 2 shows the status and peer count in place of size and percent, statuses 4 and 5
        // show only the upload speed, and every other code shows both speeds.
        if (item.m_Stat == 2) {
            holder.sizetitle.setText(statusText + "  " + item.m_peer);
            holder.subtitle.setText("DL:" + formatSpeed(item.m_Down_Speed) + " ,UL:" + formatSpeed(item.m_UL_Speed));
        }
        else if (item.m_Stat==4 || item.m_Stat==5) {
            holder.sizetitle.setText(formatSize(item.mf_size)+"  ("+percent+"%)");
            holder.subtitle.setText(statusText+"  "+item.m_peer+" " +peersLabel+" - UL:" + formatSpeed(item.m_UL_Speed));
        }
        else {
            holder.sizetitle.setText(formatSize(item.mf_size)+"  ("+percent+"%)");
            holder.subtitle.setText(statusText+"  "+item.m_peer+" " +peersLabel+" - DL:" + formatSpeed(item.m_Down_Speed) + " ,UL:" + formatSpeed(item.m_UL_Speed));

        }

        holder.footer.setVisibility(View.VISIBLE);

        // A new listener is attached on each bind, capturing this call's position so a recycled
        // view reports its current row; taps are ignored while no listener is set.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContextPopupMenuListener != null)
                    mContextPopupMenuListener.onPopupMenu(v, position);
            }
        });

        return v;
    }

    public View getViewSeparator(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        boolean b_createView = true;

        if (v != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            b_createView = (holder.viewType != VIEW_SEPARATOR);
        }

        ViewHolder holder;
        if (b_createView) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The separator layout must contain a view with id title, since its text is set
            // without a null check.
            v = inflater.inflate(R.layout.audio_browser_separator, parent, false);
            holder = new ViewHolder();
            holder.layout = v.findViewById(R.id.layout_item);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.viewType = VIEW_SEPARATOR;

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final ListItem item = getItem(position);
        holder.title.setText(item.mTitle);

        return v;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0 and hasStableIds is false, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_SEPARATOR + 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions past the end are disabled; getLocations and getTitle use this as their bounds
        // check and return an empty string there.
        return position < mItems.size();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps sectionIndex into 0..size-1 (with 3 sections, an index of 7 maps to section 2)
        // and then returns that section's starting position.
        int section = 0;
        if (mSections.size() == 0)
            section = 0;
        else if (sectionIndex >= mSections.size())
            section = mSections.size() - 1;
        else if (sectionIndex <= 0)
            section = 0;
        else
            section = sectionIndex;
        return mSections.keyAt(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is at or below position, scanning from section 1;
        // with keys 0, 10 and 25, position 12 gives 1 and position 30 gives 2.
        for (int i = 1; i < mSections.size(); i++)
            if (position < mSections.keyAt(i))
                return i - 1;
        return mSections.size() - 1;
    }

    @Override
    public Object[] getSections() {
        // Labels come out in ascending key order, matching the indices used by the two methods
        // above.
        ArrayList<String> sections = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++)
            sections.add(mSections.valueAt(i));
        return sections.toArray();
    }

    public String getLocations(int position) {
        return isEnabled(position) ? mItems.get(position).m_Path : "";
    }

    public String getTitle(int position) {
        return isEnabled(position) ? mItems.get(position).mTitle : "";
    }

    /**
     * Receives the tapped more button, usable as a popup anchor, along with the row position.
     */
    public interface ContextPopupMenuListener {
        public void onPopupMenu(View anchor, int position);
    }

    private ContextPopupMenuListener mContextPopupMenuListener;

    public void setContextPopupMenuListener(ContextPopupMenuListener l) {
        mContextPopupMenuListener = l;
    }

    static class ViewHolder {
        View layout;
        TextView title;
        TextView sizetitle;
        TextView subtitle;
        ImageView cover;
        /* Overlay portion */
        View footer;
        ImageView more;
        /* Type */
        int viewType;
    }
}
