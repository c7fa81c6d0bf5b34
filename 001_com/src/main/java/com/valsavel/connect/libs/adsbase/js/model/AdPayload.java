/*
 * Carries an ad payload: label, salt, token, checksum, priority and a JSON object of extras. The
 * text setters store the result of trimToNull, and isValid requires token, salt and checksum to be
 * non-null. toJson and parseFromJson convert the object to and from a JSON string, with extras
 * written and read as a nested JSON string. Both swallow failures: parsing stops partway, and
 * toJson returns null.
 */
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

    /**
     * The key is valueIndex rendered as decimal text, so index 3 reads key "3". null is returned
     * only when extras is unset or the lookup throws.
     */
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

    /**
     * Never returns null; a blank label comes back as an empty string.
     */
    public String getLabel()
    {
        return StringUtils.isBlank(label) ? "" : label;
    }

    public void parseFromJson(String json)
    {
        try
        {
            // Fields are assigned in order and the first failing read ends parsing silently.
            // Fields before it keep their new values and later ones keep their old values; values
            // read here also skip the trimming setters.
            JSONObject object = new JSONObject(json);

            label = object.getString("");
            salt = object.getString("");
            token = object.getString("");
            checksum = object.getString("");
            priority = object.getInt("");
            // extras arrives as a string and is parsed again, mirroring toJson, which writes
            // extras.toString().
            extras = JsonUtils.parseObject(object.getString(""));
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
        // label, priority and extras play no part in validity.
        return (token != null) && (salt != null) && (checksum != null);
    }

    public String toJson()
    {
        try
        {
            JSONObject object = new JSONObject();

            object.put("", label);
            object.put("", salt);
            object.put("", token);
            object.put("", checksum);
            object.put("", priority);
            // The extras entry is written only when extras is set.
            if(extras != null)
                object.put("", extras.toString());
            return object.toString();
        }
        catch(Throwable e)
        {
            // On failure the stack trace is printed and the method returns null.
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
