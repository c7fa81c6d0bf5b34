/*
 * Adapts an ArrayList to the Enumeration interface with a forward cursor; the size is read on
 * every call, so elements added to the list later are still reached.
 */
package com.ixtatec.helper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class ArrayEnumeration implements Enumeration
{

  private final ArrayList collection;
  private int index = 0;

  ArrayEnumeration(ArrayList list)
  {
    collection = list;
  }

  @Override
  public boolean hasMoreElements()
  {
    return index < collection.size();
  }

  @Override
  public Object nextElement()
  {
    if (index >= collection.size())
    {
      throw new NoSuchElementException();
    }
    return collection.get(index++);
  }

}
