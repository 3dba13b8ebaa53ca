package json;

import org.json.JSONObject;

/** Stand-in for Pangle's JSON-provider interface (the Pangle SDK is not served by a registry). */
public interface JsonProvider {

    JSONObject toJson();
}
