/*
 * Adapts the panel's plugins list to the ListView. Every count and item read goes straight to
 * panel.plugins, so any change to that list needs notifyDataSetChanged, as setPlugins does. Each
 * row shows an icon only for plugins with UI, the label with its version code, and the
 * description.
 */
package com.lantevik.plugin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.pluginmanager.R;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: adapter for plugin list.
 **********************************************/
class PluginListAdapter extends BaseAdapter {
    PluginListAdapter(PluginPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        return panel.plugins.size();
    }

    public PluginEntry getPlugin(int position) {
        return (PluginEntry) panel.plugins.get(position);
    }
    
    @Override
    public Object getItem(int position) {
        return getPlugin(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is re-sorted.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's XML layout parameters are dropped and
            // the ListView supplies its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_item, null);
        }

        PluginEntry entry = getPlugin(position);

        convertView.findViewById(R.id.icon).setVisibility(
                entry.handle.pluginHasUI() ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.label)).setText(entry.info.label + "(v" +
                entry.info.packageInfo.versionCode + ")");
        ((TextView) convertView.findViewById(R.id.desc)).setText(entry.info.description);
        // Descriptions are orange when hasGG is false, matching the warning setPlugins writes in
        // that case; otherwise light gray.
        if (!PluginManagerImpl.getInstance().hasGG()) {
            ((TextView) convertView.findViewById(R.id.desc)).setTextColor(0xFFFF8C38);
        } else {
            ((TextView) convertView.findViewById(R.id.desc)).setTextColor(Color.LTGRAY);
        }

        // A new listener is set on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new PluginItemClickListener(this, position));

        return convertView;
    }
    
    final PluginPanel panel;
}
