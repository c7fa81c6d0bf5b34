/*
 * Callback run for each file: it reads the whole file, decodes it with the owner's codec, passes
 * the data to owner.process and returns whether the file counts as handled.
 */
package com.ixtatec.helper;

import com.umeng.analytics.h$b;

import java.io.File;
import java.io.FileInputStream;

/**
 * 遍历文件时的回调：读取文件内容，并尝试解开其中的数据。
 */
class FileCheckListener implements h$b
{

  final CacheProcessor owner;

  FileCheckListener(CacheProcessor owner) {
    this.owner = owner;
  }

  @Override
  public void a(File file)
  {
    // do nothing
  }

  @Override
  public boolean b(File file)
  {
    // read data
    FileInputStream ins = null;
    byte[] bytes;
    try {
      ins = new FileInputStream(file);
      bytes = IoUtils.readBytes(ins);
    } catch (Exception e)
    {
      return false;
    } finally
    {
      IoUtils.closeQuietly(ins);
    }

    try {
      byte [] data = owner.codec.decode(bytes);
      int revision;
      // Data that decodes to null is treated like result 1, which counts as a failure below.
      if (data == null)
      {
        revision = 1;
      } else
      {
        revision = owner.process(data);
      }

      // Result 2 may trigger a store update, and only if the store says it needs one.
      if (revision == 2 && owner.store.needsUpdate())
      {
        owner.store.update();
      }

      // Result 1 fails the file unless the owner ignores failures; read errors and exceptions from
      // decoding or processing always fail it.
      if (!owner.ignoreFailures && revision == 1)
      {
        return false;
      }
    } catch (Exception e)
    {
      return false;
    }
    return true;
  }

  @Override
  public void c(File file)
  {
    owner.store.finish();
  }

}
