package adrequest;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import adresponse.AdResponse;

/** Stand-in for the Nend SDK's reply parser (not served by a registry): the ad server answers one JSON object. */
public class AdResponseParser {

    public AdResponseParser(Context context) {
    }

    public AdResponse parse(String body) throws JSONException {
        return new AdResponse(new JSONObject(body));
    }
}
