/*
 * Holds one user record as eleven public String fields that callers set directly or through
 * setters, with equals, hashCode and toString built from every field. RegisterTask and
 * UpdateInfoTask fill userId or phone after a successful server reply. UserSessionLoader turns the
 * record into JSON for local storage and builds it back from there. Nothing here parses or checks
 * values, and score and rank are plain text too.
 */
package com.billing.sdkplus.account;

/**
 * 用户信息实体类
 *
 */
public final class LeaderboardEntry {

    /**
     * Server-side id: RegisterTask sets it from the uid in a successful reply, and updatePhone
     * sends it as user_id.
     */
    public String userId;

    /**
     * Registration name, sent to the server under the key uname.
     */
    public String userName;

    /**
     * Phone number; UpdateInfoTask replaces it only after the server answers with code 0.
     */
    public String phone;

    /**
     * Set during registration to a hash of the device fingerprint plus a random code, not to
     * anything the player types.
     */
    public String pwd;

    /**
     * Kept as text, so equals compares characters, not numbers: "10" and "010" are unequal.
     */
    public String score;

    /**
     * Text like score; parseLocalUser does not read it back, so a reloaded entry has rank null.
     */
    public String rank;

    /**
     * Device fingerprint from DeviceInfo.deviceFingerprint, the same source that is mixed into
     * pwd.
     */
    public String mobileCode;

    public String gameId;

    public String channelId;

    public String gameVersion;

    /**
     * Network operator type, sent to the server under the key operator.
     */
    public String operate;

    private String getUserName() {
        return userName;
    }

    private String getPwd() {
        return pwd;
    }

    private String getScore() {
        return score;
    }

    private String getRank() {
        return rank;
    }

    private String getPhone() {
        return phone;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getMobileCode() {
        return mobileCode;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getGameId() {
        return gameId;
    }

    public final void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getGameVersion() {
        return gameVersion;
    }

    public final void setRank(String rank) {
        this.rank = rank;
    }

    public final String getOperate() {
        return operate;
    }

    public final void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public final void setOperate(String operate) {
        this.operate = operate;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Compares all eleven fields in a fixed order and returns false at the first mismatch; a null
     * field matches only null, and any non-null field is compared with String.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so this check rejects only objects of other classes.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LeaderboardEntry other = (LeaderboardEntry) obj;
        if (channelId == null) {
            if (other.channelId != null) {
                return false;
            }
        } else if (!channelId.equals(other.channelId)) {
            return false;
        }
        if (gameId == null) {
            if (other.gameId != null) {
                return false;
            }
        } else if (!gameId.equals(other.gameId)) {
            return false;
        }
        if (gameVersion == null) {
            if (other.gameVersion != null) {
                return false;
            }
        } else if (!gameVersion.equals(other.gameVersion)) {
            return false;
        }
        if (mobileCode == null) {
            if (other.mobileCode != null) {
                return false;
            }
        } else if (!mobileCode.equals(other.mobileCode)) {
            return false;
        }
        if (operate == null) {
            if (other.operate != null) {
                return false;
            }
        } else if (!operate.equals(other.operate)) {
            return false;
        }
        if (phone == null) {
            if (other.phone != null) {
                return false;
            }
        } else if (!phone.equals(other.phone)) {
            return false;
        }
        if (pwd == null) {
            if (other.pwd != null) {
                return false;
            }
        } else if (!pwd.equals(other.pwd)) {
            return false;
        }
        if (rank == null) {
            if (other.rank != null) {
                return false;
            }
        } else if (!rank.equals(other.rank)) {
            return false;
        }
        if (score == null) {
            if (other.score != null) {
                return false;
            }
        } else if (!score.equals(other.score)) {
            return false;
        }
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        if (userName == null) {
            if (other.userName != null) {
                return false;
            }
        } else if (!userName.equals(other.userName)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same eleven fields as equals, so equal entries get equal hashes: start at 1, then
     * for each field multiply by 31 and add its hash, or 0 for null. With only channelId set to
     * "a" (hash 97), the value becomes 31+97=128 and is then multiplied by 31 ten more times,
     * wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((channelId == null) ? 0 : channelId.hashCode());
        result = prime * result + ((gameId == null) ? 0 : gameId.hashCode());
        result = prime * result + ((gameVersion == null) ? 0 : gameVersion.hashCode());
        result = prime * result + ((mobileCode == null) ? 0 : mobileCode.hashCode());
        result = prime * result + ((operate == null) ? 0 : operate.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        result = prime * result + ((pwd == null) ? 0 : pwd.hashCode());
        result = prime * result + ((rank == null) ? 0 : rank.hashCode());
        result = prime * result + ((score == null) ? 0 : score.hashCode());
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        result = prime * result + ((userName == null) ? 0 : userName.hashCode());
        return result;
    }

    /**
     * Prints all eleven fields in one bracketed line; a null field appears as the text null.
     */
    @Override
    public final String toString() {
        return "KWUser [userId=" + userId + ", userName=" + userName + ", phone=" + phone + ", pwd=" + pwd + ", score=" + score + ", rank=" + rank
                + ", mobileCode=" + mobileCode + ", gameId=" + gameId + ", channelId=" + channelId + ", gameVersion=" + gameVersion + ", operate="
                + operate + "]";
    }

}
