package com.lantevik.plugin;

import java.util.Comparator;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: compare two plugin items by the order of whether has UI
 * and plugin names.
 **********************************************/
class PluginItemComparator implements Comparator {
    
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((PluginEntry)lhs, (PluginEntry)rhs);
    }
    
    /**
     * Plugins with UI sort first. Within each group, labels compare case-insensitively. Every
     * label is dereferenced, so each entry needs one.
     */
    public int compareItems(PluginEntry item1, PluginEntry item2) {
        int result = 0;
        
        if (item1.handle.pluginHasUI() == item2.handle.pluginHasUI()) {
            result = String.CASE_INSENSITIVE_ORDER.compare(item1.info.label.toString(),
                    item2.info.label.toString());
        } else {
            result = item1.handle.pluginHasUI() ? -1 : 1;
        }
        
        return result;
    }
    
}
