package com.valsavel.connect.libs.adsbase.js.model;

import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;
import org.json.JSONObject;

public class AdPayload
{

    private String label;
    private String salt;
    private String token;
    private String checksum;
    private int priority;
    private JSONObject extras;

    public JSONObject getExtras()
    {
        return extras;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setToken(String token)
    {
        this.token = StringUtils.trimToNull(token);
    }

    public void setExtras(JSONObject extras)
    {
        this.extras = extras;
    }

    public String getToken()
    {
        return token;
    }

    public void setChecksum(String checksum)
    {
        this.checksum = StringUtils.trimToNull(checksum);
    }

    public String getExtraValue(int valueIndex)
    {
        try
        {
            if(extras != null)
            {
                return JsonUtils.optString(this.extras, valueIndex + "", "");
            }
        }
        catch(Exception localException)
        {
        }
        return null;
    }

    public String getChecksum()
    {
        return checksum;
    }

    public void setSalt(String salt)
    {
        this.salt = StringUtils.trimToNull(salt);
    }

    public String getSalt()
    {
        return salt;
    }

    public void setLabel(String label)
    {
        this.label = StringUtils.trimToNull(label);
    }

    public String getLabel()
    {
        return StringUtils.isBlank(label) ? "" : label;
    }

    public void parseFromJson(String json)
    {
        try
        {
            JSONObject localJSONObject = new JSONObject(json);

            label = localJSONObject.getString("");
            salt = localJSONObject.getString("");
            token = localJSONObject.getString("");
            checksum = localJSONObject.getString("");
            priority = localJSONObject.getInt("");
            extras = JsonUtils.parseObject(localJSONObject.getString(""));
        }
        catch(Throwable e)
        {
        }
    }

    public int getPriority()
    {
        return priority;
    }

    public boolean isValid()
    {
        return (token != null) && (salt != null) && (checksum != null);
    }

    public String toJson()
    {
        try
        {
            JSONObject localJSONObject = new JSONObject();

            localJSONObject.put("", label);
            localJSONObject.put("", salt);
            localJSONObject.put("", token);
            localJSONObject.put("", checksum);
            localJSONObject.put("", priority);
            if(extras != null)
                localJSONObject.put("", extras.toString());
            return localJSONObject.toString();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
