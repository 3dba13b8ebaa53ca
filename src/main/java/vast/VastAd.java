/*
 * Turns a VAST XML response into immutable ad fields: media file, click links, tracking URLs,
 * title, offsets and so on. The constructor parses the text once, then each field has its own
 * lookup that walks the document again through findInline, findCreatives, findLinearCreative or
 * findCompanion. Problems go to errorTracker, which keeps only the first error, so the order of
 * the constructor's calls decides which error is reported. Static helpers substitute bracketed
 * macros into tracking URLs, turn "HH:mm:ss" text into seconds, and check ad type names.
 */
package vast;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import xml.XmlDocument;
import xml.XmlNode;

public class VastAd {

    public final String adTitle;
    public final String description;
    public final String advertiser;
    public final String mediaFileUrl;
    public final String clickThrough;
    public final String iconClickThrough;
    public final String companionClickThrough;
    public final String iframeResource;
    public final String errorUrl;
    public final String impressionUrl;
    public final String pauseUrl;
    public final String completeUrl;
    public final String skipUrl;
    public final String progressUrl;
    public final String clickTrackingUrl;
    public final String companionClickTracking;
    public final String trackingUrl;

    public final int progressOffset;
    public final int skipOffset;

    /**
     * parseAdType accepts only the types in this list.
     */
    static final ArrayList<AdType> supportedTypes = new ArrayList<AdType>() {{
        add(AdType.VAST);
        add(AdType.MRAID);
    }};

    /**
     * Field initializers run before the constructor body, so the tracker already exists when
     * parseDocument and the lookups record errors.
     */
    public VastErrorTracker errorTracker = new VastErrorTracker();

    public VastAd(String responseText) {
        // Parsing comes first, so a broken or non-3.0 document is the error that is kept. The
        // later lookups still run, and they find nothing.
        XmlDocument doc = parseDocument(responseText);
        mediaFileUrl = getMediaFileUrl(doc);
        iconClickThrough = getIconClickThrough(doc);
        clickThrough = getClickThrough(doc);
        companionClickThrough = getCompanionClickThrough(doc);
        iframeResource = getIframeResource(doc);
        progressOffset = findProgressOffset(doc);
        skipOffset = getSkipOffset(doc);
        adTitle = getAdTitle(doc);
        advertiser = getAdvertiser(doc);
        description = getDescription(doc);
        errorUrl = getErrorUrl(doc);
        impressionUrl = getImpressionUrl(doc);
        pauseUrl = findTrackingUrl(doc, TrackingEvent.PAUSE);
        skipUrl = findTrackingUrl(doc, TrackingEvent.SKIP);
        completeUrl = findTrackingUrl(doc,TrackingEvent.COMPLETE);
        progressUrl = findTrackingUrl(doc, TrackingEvent.PROGRESS);
        clickTrackingUrl = getClickTrackingUrl(doc);
        companionClickTracking = getCompanionClickTracking(doc);
        trackingUrl = getTrackingUrl(doc);
        init();
    }



    private void init() {
    }

    /**
     * Returns the companion's CompanionClickTracking text, or "" when there is no companion.
     */
    private String getCompanionClickTracking(XmlDocument doc) {
        String trackingUrl = "";
        XmlNode companion = findCompanion(doc);
        if (companion != null) {
            trackingUrl = companion.getChildText("CompanionClickTracking");
        }
        return trackingUrl;
    }

    /**
     * Only the first creative whose sequence attribute is exactly "1" is looked at, and its first
     * Linear is returned. If nothing is returned, GENERAL_WRAPPER_ERROR is recorded as well. When
     * a sequence-1 creative has no Linear, GENERAL_LINEAR_ERROR is set first, so that error is the
     * one kept. Example: creatives with sequence "2" only give null.
     */
    private XmlNode findLinearCreative(XmlDocument doc) {
        List<XmlNode> creatives = findCreatives(doc);
        for (XmlNode creative : creatives) {
            String sequence = creative.getAttribute("sequence");
            if ("1".equals(sequence)) {
                List<XmlNode> linears = creative.findNodes("Linear");
                if (!linears.isEmpty()) {
                    XmlNode linear = linears.get(0);
                    return linear;
                } else {
                    errorTracker.setError(VastError.GENERAL_LINEAR_ERROR);
                }
                break;
            }
        }
        errorTracker.setError(VastError.GENERAL_WRAPPER_ERROR);
        return null;
    }

    /**
     * Returns the text of the first MediaFile under the linear creative. When the result is empty
     * or null, CANNOT_FIND_MEDIAFILE is also attempted, but it only sticks if no earlier error was
     * recorded.
     */
    private String getMediaFileUrl(XmlDocument doc) {
        String mediaFile = "";
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            List<XmlNode> mediaFiles = linear.findNodes("MediaFiles/MediaFile");
            if (!mediaFiles.isEmpty()) {
                XmlNode anyMediaFile = mediaFiles.get(0);
                mediaFile = anyMediaFile.getText();
            } else {
                errorTracker.setError(VastError.FILE_NOT_FOUND);
            }
        }
        if (TextUtils.isEmpty(mediaFile)) {
            errorTracker.setError(VastError.CANNOT_FIND_MEDIAFILE);
        }

        return mediaFile;
    }

    /**
     * Takes the first Tracking whose event is "progress" and converts its offset, e.g. "00:00:10"
     * gives 10. A percentage offset such as "25%" fails to parse and gives -1, as does a missing
     * progress event.
     */
    private int findProgressOffset(XmlDocument doc) {
        int progressOffset = -1;
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            List<XmlNode> trackings = linear.findNodes("TrackingEvents/Tracking");
            for (XmlNode tracking : trackings) {
                String event = tracking.getAttribute("event");
                if ("progress".equals(event)) {
                    String offset = tracking.getAttribute("offset");
                    progressOffset = parseTimeToSeconds(offset);
                    break;
                }
            }
        }
        return progressOffset;
    }

    /**
     * The pattern matches the shortest bracketed run. Every bracketed token not built from
     * VastMacro is removed, all occurrences at once. Example: "e=[ERRORCODE]&c=[FOO]" becomes
     * "e=[ERRORCODE]&c=". A null or empty input is returned unchanged.
     */
    public static String removeUnknownMacros(String original) {
        String renewed = original;
        if (!TextUtils.isEmpty(renewed)) {
            Pattern pattern = Pattern.compile("\\[.+?]");
            Matcher matcher = pattern.matcher(renewed);
            while (matcher.find()) {
                String found = matcher.group();
                if (!getMacroList().contains(found)) {
                    renewed = renewed.replace(found, "");
                }
            }
        }
        return renewed;
    }

    private String getDescription(XmlDocument doc) {
        String descriptionText = "";
        XmlNode inline = findInline(doc);
        if (inline != null) {
            List<XmlNode> descriptions = inline.findNodes("Description");
            if (!descriptions.isEmpty()) {
                XmlNode description = descriptions.get(0);
                descriptionText = description.getText();
            }
        }
        // TextUtils.isEmpty is true for null too, so a null node text comes back as "".
        if (!TextUtils.isEmpty(descriptionText)) {
            return descriptionText;
        } else {
            return "";
        }
    }

    /**
     * Compares the lower-cased enum name with the event attribute, e.g. PAUSE matches
     * event="pause". Locale.ROOT keeps the lower-casing the same on every device locale. Unlike
     * most lookups here, this returns null rather than "" when nothing matches.
     */
    private String findTrackingUrl(XmlDocument doc, TrackingEvent event) {
        String mediaFile = null;
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            List<XmlNode> trackings = linear.findNodes("TrackingEvents/Tracking");
            for (XmlNode tracking : trackings) {
                String eventText = tracking.getAttribute("event");
                if (event.toString().toLowerCase(Locale.ROOT).equals(eventText)) {
                    mediaFile = tracking.getText();
                    break;
                }
            }
        }
        return mediaFile;
    }

    /**
     * Replaces every "[MACRO]" with the replacement, then strips the other unknown macros.
     * Example: ERRORCODE, "e=[ERRORCODE]&x=[FOO]", "303" gives "e=303&x=". If either text is empty
     * or null, the original comes back untouched, unknown macros included.
     */
    public static String replaceMacro(VastMacro macro, String originalText, String replacementText) {
        String replacedText = originalText;
        if (!TextUtils.isEmpty(replacedText) && !TextUtils.isEmpty(replacementText)) {
            replacedText = replacedText.replace(wrapMacro(macro), replacementText);
            replacedText = removeUnknownMacros(replacedText);
        }
        return replacedText;
    }

    private static String wrapMacro(VastMacro macro) {
        return "[" + macro.toString() + "]";
    }

    /**
     * Builds the bracketed names of every VastMacro, e.g. "[ERRORCODE]", on each call.
     */
    private static List<String> getMacroList() {
        List<String> macroList = new ArrayList<>();
        for ( VastMacro macro : VastMacro.values() ) {
            macroList.add(wrapMacro(macro));
        }
        return macroList;
    }

    /**
     * Converts "HH:mm:ss" to seconds, e.g. "00:01:30" gives 90, and gives -1 for empty or
     * unparseable text.
     */
    static int parseTimeToSeconds(String text) {
        int value = -1;
        if (!TextUtils.isEmpty(text)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // only available in api26
                try {
                    // ISO_LOCAL_TIME also accepts "00:01" (60) or fractions such as "00:00:05.5",
                    // which toSecondOfDay truncates to 5.
                    java.time.LocalTime time = java.time.LocalTime.parse(text, java.time.format.DateTimeFormatter.ISO_LOCAL_TIME);
                    value = time.toSecondOfDay();
                } catch (java.time.format.DateTimeParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Parsing and Calendar both use the device's default time zone, so the hour read
                // back equals the hour parsed.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);

                try {
                    Date date = timeFormat.parse(text);
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        value = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60;
                        value += calendar.get(Calendar.MINUTE) * 60;
                        value += calendar.get(Calendar.SECOND);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    private String getAdvertiser(XmlDocument doc) {
        String advertiserValue = "";
        XmlNode inline = findInline(doc);
        if (inline != null) {
            List<XmlNode> advertiserTextList = inline.findNodes("Advertiser");
            if (!advertiserTextList.isEmpty()) {
                XmlNode advertiserText = advertiserTextList.get(0);
                advertiserValue = advertiserText.getText();
            }
        }
        if (!TextUtils.isEmpty(advertiserValue)) {
            return advertiserValue;
        } else {
            return "";
        }
    }

    /**
     * Records the error but still returns the text unchanged, so callers get "" or null as it was.
     */
    private String checkNotEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            errorTracker.setError(VastError.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        }
        return text;
    }

    private String getClickThrough(XmlDocument doc) {
        String clickThroughValue = "";
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            clickThroughValue = linear.getChildText("VideoClicks/ClickThrough");
        }
        return checkNotEmpty(clickThroughValue);
    }

    /**
     * Returns the text of the companion's first Tracking element, whatever its event attribute.
     */
    private String getTrackingUrl(XmlDocument doc) {
        String mediaFile = "";
        XmlNode companion = findCompanion(doc);
        if (companion != null) {
            List<XmlNode> trackings = companion.findNodes("TrackingEvents/Tracking");
            if (!trackings.isEmpty()) {
                XmlNode anyMediaFile = trackings.get(0);
                mediaFile = anyMediaFile.getText();
            }
        }
        return mediaFile;
    }

    /**
     * Names must match the enum exactly, e.g. "VAST" works and "vast" throws. A valid enum name
     * that is missing from supportedTypes also throws JSONException.
     */
    public static AdType parseAdType(String value) throws JSONException {
        AdType typeValue;
        try {
            typeValue = AdType.valueOf(value);
        } catch (IllegalArgumentException ex) {
            throw new JSONException("Unknown adType " + value + ".");
        }

        if (!VastAd.supportedTypes.contains(typeValue)) {
            throw new JSONException("Unknown adType " + value + ".");
        } else {
            return typeValue;
        }

    }

    /**
     * Only the first VAST element is checked, and its version must be exactly "3.0", so "4.0" or
     * "3.0.1" fail. With no VAST element, UNDEFINED_ERROR is recorded before the caller's version
     * error, so it is the one kept.
     */
    private boolean isVast30(XmlDocument doc) {
        List<XmlNode> vasts = doc.findNodes("VAST");
        if (!vasts.isEmpty()) {
            XmlNode vast = vasts.get(0);
            String version = vast.getAttribute("version");
            return "3.0".equals(version);
        } else {
            errorTracker.setError(VastError.UNDEFINED_ERROR);
        }
        return false;
    }

    /**
     * The document is returned even when parsing failed, so every later lookup runs against it.
     */
    private XmlDocument parseDocument(String responseStr) {
        XmlDocument doc = new XmlDocument(responseStr);
        switch (doc.getParseError()) {
            case NONE:
                if (!isVast30(doc)) {
                    errorTracker.setError(VastError.VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED);
                }
                break;
            case PARSE_CONFIGURATION_EXCEPTION:
                errorTracker.setError(VastError.XML_PARSING_ERROR);
                break;
            case SAX_EXCEPTION:
                errorTracker.setError(VastError.VAST_SCHEMA_VALIDATION_ERROR);
                break;
            default:
                errorTracker.setError(VastError.UNDEFINED_ERROR);
        }
        return doc;
    }

    /**
     * Requires exactly one Ad, which holds exactly one InLine. Two InLine elements record
     * WRAPPER_LIMIT_REACHED, and two Ads yield null. Any null result also tries
     * NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS.
     */
    private XmlNode findInline(XmlDocument doc) {
        List<XmlNode> ads = doc.findNodes("VAST/Ad");
        XmlNode inline = null;
        if (ads.size() == 1) {
            XmlNode ad = ads.get(0);
            List<XmlNode> inlines = ad.findNodes("InLine");
            if (!inlines.isEmpty()) {
                if (inlines.size() == 1) {
                    inline = inlines.get(0);
                } else {
                    errorTracker.setError(VastError.WRAPPER_LIMIT_REACHED);
                }
            }
        }
        if (inline == null) {
            errorTracker.setError(VastError.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        }
        return inline;
    }

    private List<XmlNode> findCreatives(XmlDocument doc) {
        XmlNode inline = findInline(doc);
        if (inline != null) {
            List<XmlNode> creatives = inline.findNodes("Creatives/Creative");
            if (!creatives.isEmpty()) {
                return creatives;
            }
        }
        errorTracker.setError(VastError.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        // Returns an empty list rather than null, so callers can loop without a check.
        return new ArrayList<>();
    }

    private String getCompanionClickThrough(XmlDocument doc) {
        String trackingUrl = "";
        XmlNode companion = findCompanion(doc);
        if (companion != null) {
            trackingUrl = companion.getChildText("CompanionClickThrough");
        }
        return trackingUrl;
    }

    /**
     * Uses the first creative that has CompanionAds and returns that element's first Companion. If
     * that CompanionAds is empty, the search stops with GENERAL_COMPANIONADS_ERROR. If no creative
     * has CompanionAds, the result is null and nothing is recorded.
     */
    private XmlNode findCompanion(XmlDocument doc) {
        List<XmlNode> creatives = findCreatives(doc);
        for (XmlNode creative : creatives) {
            List<XmlNode> companionAds = creative.findNodes("CompanionAds");
            if (!companionAds.isEmpty()) {
                XmlNode companionAd = companionAds.get(0);
                List<XmlNode> companions = companionAd.findNodes("Companion");
                if (!companions.isEmpty()) {
                    XmlNode companion = companions.get(0);
                    return companion;
                } else {
                    errorTracker.setError(VastError.GENERAL_COMPANIONADS_ERROR);
                }
                break;
            }
        }
        return null;
    }


    private String getIframeResource(XmlDocument doc) {
        String iframeUrl = "";
        XmlNode companion = findCompanion(doc);
        if (companion != null) {
            iframeUrl = companion.getChildText("IFrameResource");
        }
        return iframeUrl;
    }

    /**
     * Takes the text of the first Error element under InLine, or "" when there is none.
     */
    private String getErrorUrl(XmlDocument doc) {
        String text = "";
        XmlNode inline = findInline(doc);
        if (inline != null) {
            List<XmlNode> elements = inline.findNodes("Error");
            if (!elements.isEmpty()) {
                XmlNode element = elements.get(0);
                text = element.getText();
            }
        }
        return text;
    }

    /**
     * Takes the text of the first Impression element, or "" when there is none.
     */
    private String getImpressionUrl(XmlDocument doc) {
        String text = "";
        XmlNode inline = findInline(doc);
        if (inline != null) {
            List<XmlNode> elements = inline.findNodes("Impression");
            if (!elements.isEmpty()) {
                XmlNode element = elements.get(0);
                text = element.getText();
            }
        }
        return text;
    }

    private String getIconClickThrough(XmlDocument doc) {
        String iconUrl = "";
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            List<XmlNode> icons = linear.findNodes("Icons/Icon");
            if (!icons.isEmpty()) {
                XmlNode icon = icons.get(0);
                iconUrl = icon.getChildText("IconClicks/IconClickThrough");
            }
        }
        // Icons are optional, so a missing icon link is no error.
        return iconUrl;
    }

    private int getSkipOffset(XmlDocument doc) {
        int skipOffsetValue = -1;
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            // The skipoffset attribute (so spelled in VAST 3.0) is read from the Linear node. If it
            // is missing or malformed, the result is -1.
            String skipOffset = linear.getAttribute("skipoffset");
            skipOffsetValue = parseTimeToSeconds(skipOffset);
        }
        return skipOffsetValue;
    }

    /**
     * A null title text is turned into "" by the final check.
     */
    private String getAdTitle(XmlDocument doc) {
        String adTitleValue = "";
        XmlNode inline = findInline(doc);
        if (inline != null) {
            List<XmlNode> listAdTitle = inline.findNodes("AdTitle");
            if (!listAdTitle.isEmpty()) {
                XmlNode adTitle = listAdTitle.get(0);
                adTitleValue = adTitle.getText();
            }
        }
        if (!TextUtils.isEmpty(adTitleValue)) {
            return adTitleValue;
        } else {
            return "";
        }
    }

    /**
     * Reads VideoClicks/ClickTracking under the linear creative, or "" when there is no linear.
     */
    private String getClickTrackingUrl(XmlDocument doc) {
        String adTitle = "";
        XmlNode linear = findLinearCreative(doc);
        if (linear != null) {
            adTitle = linear.getChildText("VideoClicks/ClickTracking");
        }
        return adTitle;
    }

    /**
     * parseAdType matches incoming strings against these constant names.
     */
    public enum AdType {
        VAST,
        MRAID,
    }

    /**
     * findTrackingUrl matches these names, lower-cased, against the event attribute.
     */
    public enum TrackingEvent {
        PAUSE, SKIP, COMPLETE, PROGRESS
    }

    /**
     * Each name is matched in brackets, e.g. "[TIMESPENTVIEWING]".
     */
    public enum VastMacro {
        TIMESPENTVIEWING, ERRORCODE
    }
}
