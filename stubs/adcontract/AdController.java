package adcontract;

import adresponse.AdResponse;

/** Stand-in for the Nend SDK's ad controller contract (not served by a registry), implemented by NendAdLoader and driven by AdRefreshTimer. */
public interface AdController {

    boolean load();

    boolean isDone();

    void cancelRequest();

    void setListener(AdListener listener);

    void clearListener();

    AdResponse makeResponse(byte[] data);

    String getRequestUrl();

    String getBaseUrl();

    boolean isValid();

    AdResponse.ResponseType getResponseType();

    int getRefreshInterval();

    int getAdWidth();

    int getAdHeight();

    String[] getTags();

    String getDescription();

    String getThirdPartyTag();

    String getWebUrl();

    String getClickUrl();

    String getTitleText();

    String getIconUrl();

    String getImageUrl();
}
