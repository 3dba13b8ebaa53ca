package adresponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Nend SDK's parsed ad reply (not served by a registry), read from the ad server's
 * JSON by AdResponseParser; an unknown "type" gives NONE.
 */
public class AdResponse {

    public enum ResponseType {
        NONE, ADVIEW, WEBVIEW, DYNAMICRETARGETING, THIRD_PARTY_AD_SERVING
    }

    private ResponseType responseType = ResponseType.NONE;
    private final boolean valid;
    private final int adWidth;
    private final int adHeight;
    private final int refreshInterval;
    private final String description;
    private final String clickUrl;
    private final String titleText;
    private final String iconUrl;
    private final String imageUrl;
    private final String webUrl;
    private final String thirdPartyTag;
    private final String[] tags;

    public AdResponse(JSONObject json) {
        for (ResponseType type : ResponseType.values()) {
            if (type.name().equals(json.optString("type"))) {
                responseType = type;
            }
        }
        valid = json.optBoolean("valid");
        adWidth = json.optInt("width");
        adHeight = json.optInt("height");
        refreshInterval = json.optInt("refresh");
        description = json.optString("description", null);
        clickUrl = json.optString("click_url", null);
        titleText = json.optString("title", null);
        iconUrl = json.optString("icon_url", null);
        imageUrl = json.optString("image_url", null);
        webUrl = json.optString("web_url", null);
        thirdPartyTag = json.optString("tag", null);
        JSONArray list = json.optJSONArray("tags");
        tags = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = list.optString(i);
        }
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public boolean isValid() {
        return valid;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public String getDescription() {
        return description;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getThirdPartyTag() {
        return thirdPartyTag;
    }

    public String[] getTags() {
        return tags;
    }
}
