/*
 * Orders plugin entries with UI plugins first, then by label ignoring case, for example "alpha"
 * before "Beta".
 */
package com.ixtatec.helper;

import java.util.Comparator;

class PluginOrderComparator implements Comparator
{

  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareEntries((PluginEntry) lhs, (PluginEntry) rhs);
  }

  public int compareEntries(PluginEntry  lhs, PluginEntry rhs)
  {
    if (lhs.plugin.pluginHasUI() == rhs.plugin.pluginHasUI())
    {
      return String.CASE_INSENSITIVE_ORDER.compare(lhs.info.label.toString(), rhs.info.label.toString());
    }
    return lhs.plugin.pluginHasUI() ? -1 : 1;
  }

}
