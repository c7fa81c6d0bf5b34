/*
 * Tracks one network transfer identified by its hash: name, URI, save path, latest speeds, peer
 * count, completion, size and a status code. setAllStat overwrites the live values and raises
 * change flags when the name or status differs. Update_Name_Stat then writes only those changes to
 * MediaDatabase and clears the flags, so it is meant to run after setAllStat.
 */
package com.jalmenix.play;

import java.util.Locale;

public class NetMedia implements Comparable<NetMedia> {
    public String m_hash;
    protected String mPath;
    protected String mUri;
    private String mFilename;
    private int Down_R;
    private int UL_R;
    private int mStat;
    private int num_peer;
    private int play_bl;
    private int file_size;
    private float Down_complete;
    protected boolean mNameChanged;
    protected boolean mStatChanged;
    private boolean is_wifi;

    public NetMedia(String hash, String Name, String URI, String save_path,int Stat) {

        m_hash=hash;
        mUri = URI;
        mPath = save_path;
        mFilename = Name;
        mStat=Stat;
        mNameChanged=false;
        mStatChanged=false;
        is_wifi=true;
    }

    /**
     * Sorts by upper-cased title in the default locale, so case is ignored and an item with no
     * name sorts by its URI.
     */
    public int compareTo(NetMedia another) {
        // Compares the titles, ignoring case.
        return getTitle().toUpperCase(Locale.getDefault()).compareTo(another.getTitle().toUpperCase(Locale.getDefault()));
    }

    public String getHash() {
        return m_hash;
    }

    public String getUri() {
        return mUri;
    }

    public String getTitle() {
        // An empty filename falls back to the URI.
        return mFilename.length() > 0 ? mFilename : mUri;
    }

    public String getSavePath() {
        return mPath;
    }

    public int getDown_R() {
        return Down_R;
    }

    public int getUL_R() {
        return UL_R;
    }

    public int getNum_peer() {
        return num_peer;
    }
    public float get_Down_complete() {
        return Down_complete;
    }
    public int getfile_size() {
        return file_size;
    }
    public int getplay_bl() {
        return play_bl;
    }
    public int getStat()
    {
        return mStat;
    }
    public boolean getWifi()
    {
        return is_wifi;
    }

    public void setWifi(boolean wifi)
    {
        is_wifi=wifi;
    }

    public void Update_Name_Stat() {
        // Each flag is cleared before its write. A rename is stored with the current status and a
        // status change with an empty name, so a call that sees both changes makes two writes.
        if (mNameChanged) {
            mNameChanged = false;
            if (mFilename.length() > 0) {
                MediaDatabase.getInstance().updateNetMedia(m_hash,mStat, mFilename);
            }
        }
        if (mStatChanged)
        {
            mStatChanged=false;
            MediaDatabase.getInstance().updateNetMedia(m_hash,mStat, "");
        }
    }

    public void setAllStat(String name,int D_R,int U_R,int n_peer,float D_complete,int p_bl,int stat,int f_size) {

        // An empty or identical name is ignored, so a blank report never clears the stored name.
        if (name.length() > 0 && (!mFilename.equals(name))) {
            mFilename = name;
            mNameChanged = true;
        }

        Down_R=D_R;
        UL_R=U_R;
        num_peer=n_peer;
        Down_complete=D_complete;
        play_bl=p_bl;
        file_size=f_size;

        if (mStat != stat) {
            mStat=stat;
            mStatChanged=true;
        }

    }
}
