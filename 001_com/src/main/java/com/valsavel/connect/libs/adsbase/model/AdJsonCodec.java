package com.valsavel.connect.libs.adsbase.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsavel.connect.libs.util.JsonUtils;

public class AdJsonCodec {

	public static String toJson(AdUnit ad) {

		System.currentTimeMillis();

		String str = null;
		try {
            JSONObject obj = new JSONObject();
            obj.put("", ad.getSlotId());
            obj.put("", ad.getType());
            obj.put("", ad.getLoadTime());

            AdClickInfo clickInfo = ad.getClickInfo();
            if (clickInfo != null) {
                String name = clickInfo.getName();
                if (name != null)
                    obj.put("", name);

                String url = clickInfo.getUrl();
                if (url != null)
                    obj.put("", url);

                String pkg = clickInfo.getPackageName();
                if (pkg != null)
                    obj.put("", pkg);

                String iconUrl = clickInfo.getIconUrl();
                if (iconUrl != null)
                    obj.put("", iconUrl);

                String version = clickInfo.getVersion();
                if (version != null)
                    obj.put("", version);

                int count = clickInfo.getCount();
                obj.put("", count);

                long size = clickInfo.getSize();
                if (size >= 0L)
                    obj.put("", size);
            }

            AdCreative creative = ad.getCreative();
            if (creative != null) {
                String subTitle = creative.getSubtitle();
                if (subTitle != null)
                    obj.put("", subTitle);

                String title = creative.getTitle();
                if (title != null)
                    obj.put("", title);

                String extra = creative.getExtra();
                if (extra != null)
                    obj.put("", extra);

                String brand = creative.getBrand();
                if (brand != null)
                    obj.put("", brand);

                String text = creative.getText();
                if (text != null)
                    obj.put("", text);

                String imageUrl = creative.getImageUrl();
                if (imageUrl != null)
                    obj.put("", imageUrl);

                String pageId = creative.getPageId();
                if (pageId != null)
                    obj.put("", pageId);

                String landingUrl = creative.getLandingUrl();
                if (landingUrl != null)
                    obj.put("", landingUrl);

                long duration = creative.getDuration();
                obj.put("", duration);

                try {
                    ArrayList<String> urls = creative.getTrackingUrls();
                    if ((urls != null) && (urls.size() > 0)) {
                        JSONArray urlArray = new JSONArray();
                        for (int i = 0; i < urls.size(); ++i) {
                            String url = (String) urls.get(i);
                            if (url != null) {
                                urlArray.put(url);
                            }
                        }

                        obj.put("", urlArray);
                    }
                } catch (Throwable ignored) {
                }

            }

            AdDisplay display = ad.getDisplay();
            if (display != null) {
                String desc = display.getDesc();
                if (desc != null)
                    obj.put("", desc);

                int maxCount = display.getMaxCount();
                obj.put("", maxCount);

                String label = display.getLabel();
                if (label != null)
                    obj.put("", label);

                int showCount = display.getShowCount();
                obj.put("", showCount);

                long lastShowTime = display.getShowTime();
                obj.put("", lastShowTime);
            }

            AdInstallState installInfo = ad.getInstallInfo();
            if (installInfo != null) {
                boolean installed = installInfo.isInstalled();
                obj.put("", installed);

                boolean enabled = installInfo.isEnabled();
                obj.put("", enabled);

                boolean updatable = installInfo.isUpdatable();
                obj.put("", updatable);

                boolean updateAvailable = installInfo.isUpdateAvailable();
                obj.put("", updateAvailable);

                long lastUpdate = installInfo.getLastUpdate();
                obj.put("", lastUpdate);
            }

            AdTiming timing = ad.getTiming();
            if (timing != null) {
                String timingUrl = timing.getUrl();
                if (timingUrl != null)
                    obj.put("", timingUrl);

                long endTime = timing.getEndTime();
                obj.put("", endTime);

                long startTime = timing.getStartTime();
                obj.put("", startTime);
            }

            AdFrequency frequency = ad.getFrequency();
            if (frequency != null) {
                int maxCount = frequency.getMaxCount();
                obj.put("", maxCount);

                long delay = frequency.getDelay();
                obj.put("", delay);
            }

            try {
                AdImpressionList implist = ad.getImpressions();
                if (implist != null) {
                    long timestamp = implist.getTimestamp();
                    obj.put("", timestamp);

                    List<AdImpression> impList = implist.getImpressions();
                    if ((impList != null) && (impList.size() > 0)) {
                        JSONArray array = new JSONArray();

                        for (int i = 0; i < impList.size(); ++i) {
                            AdImpression imp = (AdImpression) impList.get(i);
                            if (imp != null) {
                                JSONObject impObj = new JSONObject();

                                String url = imp.getUrl();
                                impObj.put("", url);

                                int position = imp.getPosition();
                                impObj.put("", position);

                                int weight = imp.getWeight();
                                impObj.put("", weight);

                                array.put(impObj);
                            }
                        }
                        if (array.length() > 0)
                            obj.put("", array);
                    }
                }
            } catch (Throwable ignored) {
            }

            str = obj.toString();
        } catch (Throwable ignored) {
        }

        return str;
    }

	/**
	 * Fills the ad from its cached JSON; returns false when the JSON or its slot and type fields are missing or unreadable.
	 */
	public static boolean fromJson(AdUnit ad, String json) {

		System.currentTimeMillis();

		boolean success = false;
		try {
			if (null == json) {
				return success;
			}

			JSONObject obj = JsonUtils.parseObject(json);
			if (null == obj) {
				return success;
			}

			int slotLocalId = JsonUtils.optInt(obj, "", -1);
			int adtype = JsonUtils.optInt(obj, "", -1);
			if ((slotLocalId < 0) || (adtype < 0)) {
				return success;
			}
			try {
				long loadTime = JsonUtils.optLong(obj, "", 0);
				ad.setLoadTime(loadTime);
			} catch (Throwable ignored) {
			}

			String cname = JsonUtils.optString(obj, "", null);
			String cpackage = JsonUtils.optString(obj, "", null);
			String cicon = JsonUtils.optString(obj, "", null);
			String curl = JsonUtils.optString(obj, "", null);
			String cversion = JsonUtils.optString(obj, "", null);
			int ccount = JsonUtils.optInt(obj, "", 0);
			long csize = JsonUtils.optLong(obj, "", 0);

            if ((cname != null) || (cicon != null) || (curl != null) || (cversion != null) || (cpackage != null) || (ccount > 0)) {
                AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.setName(cname);
                clickInfo.setPackageName(cpackage);
                clickInfo.setIconUrl(cicon);
                clickInfo.setUrl(curl);
                clickInfo.setVersion(cversion);
                clickInfo.setSize(csize);
                clickInfo.setCount(ccount);

                ad.setClickInfo(clickInfo);
            }

			String cstitle = JsonUtils.optString(obj, "", null);
			String cttitle = JsonUtils.optString(obj, "", null);
			String cext = JsonUtils.optString(obj, "", null);
			String cbrand = JsonUtils.optString(obj, "", null);
			String cacontent = JsonUtils.optString(obj, "", null);
			String ciurl = JsonUtils.optString(obj, "", null);
			String cpage = JsonUtils.optString(obj, "", null);
			long cduration = JsonUtils.optLong(obj, "", 0);
			String clurl = JsonUtils.optString(obj, "", null);

			JSONArray tarray = JsonUtils.optJsonArray(obj, "", null);
			if ((cstitle != null) || (cttitle != null) || (cext != null) || (cbrand != null) || (cacontent != null) || (ciurl != null) || (cpage != null) || (clurl != null)
					|| ((tarray != null) && (tarray.length() > 0))) {

				AdCreative creative = new AdCreative();
				creative.setSubtitle(cstitle);
				creative.setTitle(cttitle);
				creative.setExtra(cext);
				creative.setBrand(cbrand);
				creative.setText(cacontent);
				creative.setImageUrl(ciurl);
				creative.setPageId(cpage);
				creative.setDuration(cduration);
				creative.setLandingUrl(clurl);

				if ((tarray != null) && (tarray.length() > 0)) {
					for (int i = 0; i < tarray.length(); ++i) {
						String url = JsonUtils.optStringFromArray(tarray, i, null);
						if (url != null) {
							creative.addTrackingUrl(url);
						}
					}
				}

				ad.setCreative(creative);
			}

			String dlabel = JsonUtils.optString(obj, "", null);
			String ddesc = JsonUtils.optString(obj, "", null);
			int dmaxcnt = JsonUtils.optInt(obj, "", 0);
			long dlsttime = JsonUtils.optLong(obj, "", 0);
			int dshwcnt = JsonUtils.optInt(obj, "", 0);

			if ((dlabel != null) || (ddesc != null)) {
				AdDisplay display = new AdDisplay();
				display.setLabel(dlabel);
				display.setDesc(ddesc);
				display.setMaxCount(dmaxcnt);
				display.setShowTime(dlsttime);
				display.setShowCount(dshwcnt);

				ad.setDisplay(display);
			}

			AdInstallState installInfo = new AdInstallState();
			boolean updatable = JsonUtils.optBoolean(obj, "", false);
			boolean updateAvailable = JsonUtils.optBoolean(obj, "", false);
			boolean installed = JsonUtils.optBoolean(obj, "", false);
			boolean enabled = JsonUtils.optBoolean(obj, "", false);
			long lastUpdate = JsonUtils.optLong(obj, "", 0);
			installInfo.setUpdatable(updatable);
			installInfo.setUpdateAvailable(updateAvailable);
			installInfo.setInstalled(installed);
			installInfo.setEnabled(enabled);
			installInfo.setLastUpdate(lastUpdate);

			ad.setInstallInfo(installInfo);

			String turl = JsonUtils.optString(obj, "", null);
			long tendtime = JsonUtils.optLong(obj, "", 0);
			long tstarttime = JsonUtils.optLong(obj, "", 0);
			if ((turl != null) || (tendtime > 0)) {
				AdTiming timing = new AdTiming();
				timing.setUrl(turl);
				timing.setEndTime(tendtime);
				timing.setStartTime(tstarttime);

				ad.setTiming(timing);
			}

			int freqMax = JsonUtils.optInt(obj, "", 0);
			long freqDelay = JsonUtils.optLong(obj, "", 0);
			AdFrequency frequency = new AdFrequency();
			frequency.setMaxCount(freqMax);
			frequency.setDelay(freqDelay);
			ad.setFrequency(frequency);

			long implTimestamp = JsonUtils.optLong(obj, "", 0);
			JSONArray implArray = JsonUtils.optJsonArray(obj, "", null);
			if ((implArray != null) && (implArray.length() > 0)) {
				AdImpressionList implist = new AdImpressionList();
				implist.setTimestamp(implTimestamp);
				ad.setImpressions(implist);

				for (int i = 0; i < implArray.length(); ++i) {
					JSONObject implObj = JsonUtils.optJsonObjectFromArray(implArray, i, null);

					if (implObj != null) {
						String implurl = JsonUtils.optString(implObj, "", null);
						int implpos = JsonUtils.optInt(implObj, "", -1);
						int implweight = JsonUtils.optInt(implObj, "", -1);

						if ((implurl != null) || (implpos >= 0) || (implweight > 0)) {
							AdImpression imp = new AdImpression();
							imp.setUrl(implurl);
							imp.setPosition(implpos);
							imp.setWeight(implweight);

							implist.addImpression(imp);
						}
					}
				}
			}
			success = true;
		} catch (Throwable ignored) {
		}

		return success;
	}
}
