/*
 * Holds a leaderboard result: the listed entries, their total count and a top value. equals and
 * hashCode use those same three fields, so two boards with equal user lists, top and totalCount
 * compare equal and hash alike.
 */
package com.billing.sdkplus.score;

import com.billing.sdkplus.account.LeaderboardEntry;

import java.util.ArrayList;

/**
 *
 * 排行榜数据类
 *
 */
public final class Leaderboard {

    private int top;

    /**
     * totalCount and users are public, while top is private with only private accessors, so
     * outside code can assign the first two directly.
     */
    public int totalCount;

    public ArrayList<LeaderboardEntry> users;

    private int getTop() {
        return top;
    }

    private int getTotalCount() {
        return totalCount;
    }

    private void setTop(int top) {
        this.top = top;
    }

    private ArrayList<LeaderboardEntry> getUsers() {
        return users;
    }

    public final void setTotalCount(int total) {
        this.totalCount = total;
    }

    public final void setUsers(ArrayList<LeaderboardEntry> user) {
        this.users = user;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Leaderboard other = (Leaderboard) obj;
        if (users == null) {
            if (other.users != null)
                return false;
        } else if (!users.equals(other.users))
            return false;
        if (top != other.top)
            return false;
        if (totalCount != other.totalCount)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((users == null) ? 0 : users.hashCode());
        result = prime * result + top;
        result = prime * result + totalCount;
        // With users null and both counts 0, the hash is 31 after users, 961 after top and 29791
        // after totalCount.
        return result;
    }

    @Override
    public final String toString() {
        return "KWLeaderboard [leaderboardUsers=" + users + ", top=" + top + ", totalCount=" + totalCount + "]";
    }
}
