/*
 * Converts an AdUnit to and from one flat JSON object, which AdUnit uses for its cache
 * serialization. toJson writes the unit's own fields and then each attached part (click info,
 * creative, display, install state, timing, frequency, impressions), skipping null parts and most
 * null strings. fromJson reads the same entries back and recreates each part only when its
 * presence test passes, so a part holding only defaults may come back as null. Failures are
 * swallowed: toJson returns null and fromJson returns false.
 */
package com.valsavel.connect.libs.adsbase.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsavel.connect.libs.util.JsonUtils;

public class AdJsonCodec {

	/**
	 * Any Throwable outside the two inner try blocks makes this return null rather than a partial
	 * string.
	 */
	public static String toJson(AdUnit ad) {

		System.currentTimeMillis();

		String str = null;
		try {
            JSONObject obj = new JSONObject();
            // Written unconditionally, since fromJson rejects input whose slot or type cannot be
            // read as a non-negative int.
            obj.put("", ad.getSlotId());
            obj.put("", ad.getType());
            obj.put("", ad.getLoadTime());

            AdClickInfo clickInfo = ad.getClickInfo();
            if (clickInfo != null) {
                String name = clickInfo.getName();
                if (name != null)
                    obj.put("", name);

                // A null string is left out, so on read optString falls back to null and the field
                // stays null.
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

                // The count is always written; the size only when non-negative, which includes its
                // default of 0.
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

                // Written even when 0, but on read a duration alone does not cause a creative to
                // be rebuilt.
                long duration = creative.getDuration();
                obj.put("", duration);

                // Runs in its own try, so a failure here, such as a non-String element in the raw
                // list failing the cast on get, drops only the tracking array and the rest of the
                // object is still written.
                try {
                    ArrayList<String> urls = creative.getTrackingUrls();
                    if ((urls != null) && (urls.size() > 0)) {
                        JSONArray urlArray = new JSONArray();
                        for (int i = 0; i < urls.size(); ++i) {
                            String url = urls.get(i);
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

                // Numbers here are written even when zero; only the strings are optional.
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

            // Only the four flags and the last update time are written; the results of
            // queryPackage are not.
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

                // Both times are always written, but fromJson recreates the timing only when the
                // url is present or the end time is above zero.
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

            // Impressions have their own try, so a failure among them keeps the entries already
            // put on obj and still yields a string.
            try {
                AdImpressionList impressions = ad.getImpressions();
                if (impressions != null) {
                    long timestamp = impressions.getTimestamp();
                    obj.put("", timestamp);

                    List<AdImpression> impressionItems = impressions.getImpressions();
                    if ((impressionItems != null) && (impressionItems.size() > 0)) {
                        JSONArray array = new JSONArray();

                        for (int i = 0; i < impressionItems.size(); ++i) {
                            AdImpression imp = impressionItems.get(i);
                            if (imp != null) {
                                JSONObject impObj = new JSONObject();

                                String url = imp.getUrl();
                                // JSONObject.put with a null value adds no mapping, so a null url
                                // is simply absent from the entry.
                                impObj.put("", url);

                                int position = imp.getPosition();
                                impObj.put("", position);

                                int weight = imp.getWeight();
                                impObj.put("", weight);

                                array.put(impObj);
                            }
                        }
                        // The array is written only when at least one non-null impression made it
                        // in.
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

		// Stays false on every early return and on any Throwable; parts attached to ad before a
		// failure remain set, so a false result can leave ad partly filled.
		boolean success = false;
		try {
			if (null == json) {
				return success;
			}

			JSONObject obj = JsonUtils.parseObject(json);
			if (null == obj) {
				return success;
			}

			// These are only validated, never copied into ad, so the unit keeps the slot id and
			// type it was constructed with. A stored type of -1 fails the whole read before any
			// part is set.
			int slotLocalId = JsonUtils.optInt(obj, "", -1);
			int adtype = JsonUtils.optInt(obj, "", -1);
			if ((slotLocalId < 0) || (adtype < 0)) {
				return success;
			}
			// A failure reading the load time is ignored and leaves the load time as it was.
			try {
				long loadTime = JsonUtils.optLong(obj, "", 0);
				ad.setLoadTime(loadTime);
			} catch (Throwable ignored) {
			}

			String clickName = JsonUtils.optString(obj, "", null);
			String clickPackage = JsonUtils.optString(obj, "", null);
			String clickIconUrl = JsonUtils.optString(obj, "", null);
			String clickUrl = JsonUtils.optString(obj, "", null);
			String clickVersion = JsonUtils.optString(obj, "", null);
			int clickCount = JsonUtils.optInt(obj, "", 0);
			long clickSize = JsonUtils.optLong(obj, "", 0);

            // Size is not part of the test, so stored click data that is only a size of 500 yields
            // no click info.
            if ((clickName != null) || (clickIconUrl != null) || (clickUrl != null) || (clickVersion != null) || (clickPackage != null) || (clickCount > 0)) {
                AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.setName(clickName);
                clickInfo.setPackageName(clickPackage);
                clickInfo.setIconUrl(clickIconUrl);
                // setUrl trims, so a blank stored url leaves the click url null.
                clickInfo.setUrl(clickUrl);
                clickInfo.setVersion(clickVersion);
                clickInfo.setSize(clickSize);
                clickInfo.setCount(clickCount);

                ad.setClickInfo(clickInfo);
            }

			String subtitle = JsonUtils.optString(obj, "", null);
			String title = JsonUtils.optString(obj, "", null);
			String extra = JsonUtils.optString(obj, "", null);
			String brand = JsonUtils.optString(obj, "", null);
			String text = JsonUtils.optString(obj, "", null);
			String imageUrl = JsonUtils.optString(obj, "", null);
			String pageId = JsonUtils.optString(obj, "", null);
			long duration = JsonUtils.optLong(obj, "", 0);
			String landingUrl = JsonUtils.optString(obj, "", null);

			JSONArray trackingUrls = JsonUtils.optJsonArray(obj, "", null);
			// Duration is not part of the test, and an empty tracking array counts as absent.
			if ((subtitle != null) || (title != null) || (extra != null) || (brand != null) || (text != null) || (imageUrl != null) || (pageId != null) || (landingUrl != null)
					|| ((trackingUrls != null) && (trackingUrls.length() > 0))) {

				AdCreative creative = new AdCreative();
				creative.setSubtitle(subtitle);
				creative.setTitle(title);
				creative.setExtra(extra);
				creative.setBrand(brand);
				creative.setText(text);
				creative.setImageUrl(imageUrl);
				creative.setPageId(pageId);
				creative.setDuration(duration);
				creative.setLandingUrl(landingUrl);

				if ((trackingUrls != null) && (trackingUrls.length() > 0)) {
					for (int i = 0; i < trackingUrls.length(); ++i) {
						String url = JsonUtils.optStringFromArray(trackingUrls, i, null);
						if (url != null) {
							// addTrackingUrl drops repeats, so two equal stored urls become one.
							creative.addTrackingUrl(url);
						}
					}
				}

				ad.setCreative(creative);
			}

			String label = JsonUtils.optString(obj, "", null);
			String desc = JsonUtils.optString(obj, "", null);
			int maxCount = JsonUtils.optInt(obj, "", 0);
			long showTime = JsonUtils.optLong(obj, "", 0);
			int showCount = JsonUtils.optInt(obj, "", 0);

			// Only a label or description brings back a display; stored counters with neither are
			// discarded.
			if ((label != null) || (desc != null)) {
				AdDisplay display = new AdDisplay();
				display.setLabel(label);
				display.setDesc(desc);
				display.setMaxCount(maxCount);
				display.setShowTime(showTime);
				display.setShowCount(showCount);

				ad.setDisplay(display);
			}

			// Unlike most parts, install state is always created, with every flag false and last
			// update 0 when nothing was stored; its existence and version code keep their
			// defaults.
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

			String timingUrl = JsonUtils.optString(obj, "", null);
			long endTime = JsonUtils.optLong(obj, "", 0);
			long startTime = JsonUtils.optLong(obj, "", 0);
			// A stored start time of 1000 with end time 0 and no url gives no timing, so the start
			// time is lost.
			if ((timingUrl != null) || (endTime > 0)) {
				AdTiming timing = new AdTiming();
				timing.setUrl(timingUrl);
				timing.setEndTime(endTime);
				timing.setStartTime(startTime);

				ad.setTiming(timing);
			}

			int freqMax = JsonUtils.optInt(obj, "", 0);
			long freqDelay = JsonUtils.optLong(obj, "", 0);
			AdFrequency frequency = new AdFrequency();
			frequency.setMaxCount(freqMax);
			frequency.setDelay(freqDelay);
			ad.setFrequency(frequency);

			long impressionTimestamp = JsonUtils.optLong(obj, "", 0);
			JSONArray impressionArray = JsonUtils.optJsonArray(obj, "", null);
			// A timestamp without at least one array element is not restored.
			if ((impressionArray != null) && (impressionArray.length() > 0)) {
				AdImpressionList impressions = new AdImpressionList();
				impressions.setTimestamp(impressionTimestamp);
				// The list is attached before it is filled, so entries added before a later
				// failure stay on ad.
				ad.setImpressions(impressions);

				for (int i = 0; i < impressionArray.length(); ++i) {
					JSONObject impressionObj = JsonUtils.optJsonObjectFromArray(impressionArray, i, null);

					if (impressionObj != null) {
						String impressionUrl = JsonUtils.optString(impressionObj, "", null);
						// Missing position and weight default to -1.
						int position = JsonUtils.optInt(impressionObj, "", -1);
						int weight = JsonUtils.optInt(impressionObj, "", -1);

						// An entry with no url, position -1 and weight 0 or less is skipped; an
						// entry holding only a weight of 0 adds nothing.
						if ((impressionUrl != null) || (position >= 0) || (weight > 0)) {
							AdImpression imp = new AdImpression();
							imp.setUrl(impressionUrl);
							imp.setPosition(position);
							imp.setWeight(weight);

							// addImpression replaces an earlier entry with the same position, so
							// two stored entries at position 3 leave only the later one; entries
							// that kept the default position -1 also collapse to one.
							impressions.addImpression(imp);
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
