package com.jalmenix.play;

import java.util.Locale;

public class NetMedia implements Comparable<NetMedia> {
    public String m_hash;
    protected String mPath;
    protected String mUri;
    private String mFilename;
    private int Down_R;
    private int UL_R;
    private int x_Stat;
    private int num_peer;
    private int play_bl;
    private int file_size;
    private float Down_complete;
    protected boolean b_Name_sx;
    protected boolean b_Stat_sx;
    private boolean is_wifi;

    public NetMedia(String hash, String Name, String URI, String save_path,int Stat) {

        m_hash=hash;
        mUri = URI;
        mPath = save_path;
        mFilename = Name;
        x_Stat=Stat;
        b_Name_sx=false;
        b_Stat_sx=false;
        is_wifi=true;
    }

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
        return x_Stat;
    }
    public boolean getWifi()
    {
        return is_wifi;
    }

    public void setWifi(boolean wifi)
    {
        is_wifi=wifi;
    }

    /**
     * Writes pending name and status changes to the database and clears each flag. A changed name
     * is written only if it is not empty.
     */
    public void Update_Name_Stat() {
        if (b_Name_sx) {
            b_Name_sx = false;
            if (mFilename.length() > 0) {
                MediaDatabase.getInstance().updateNetMedia(m_hash,x_Stat, mFilename);
            }
        }
        if (b_Stat_sx)
        {
            b_Stat_sx=false;
            MediaDatabase.getInstance().updateNetMedia(m_hash,x_Stat, "");
        }
    }

    public void setAllStat(String name,int D_R,int U_R,int n_peer,float D_complete,int p_bl,int xStat,int f_size) {

        // An empty name never replaces the stored one. A name or status change sets a flag that
        // Update_Name_Stat later writes.
        if (name.length() > 0 && (!mFilename.equals(name))) {
            mFilename = name;
            b_Name_sx = true;
        }

        Down_R=D_R;
        UL_R=U_R;
        num_peer=n_peer;
        Down_complete=D_complete;
        play_bl=p_bl;
        file_size=f_size;

        if (x_Stat != xStat) {
            x_Stat=xStat;
            b_Stat_sx=true;
        }

    }
}
