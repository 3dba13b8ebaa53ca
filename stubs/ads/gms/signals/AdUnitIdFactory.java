package ads.gms.signals;

import java.util.HashMap;
import java.util.Map;

import query.AdResponse;

/** Stand-in for Unity's SCAR signals storage (not served by a registry): the collected signal of each placement id. */
public class AdUnitIdFactory {

    private final Map<String, AdResponse> signals = new HashMap<>();

    public AdResponse create(String placementId) {
        return signals.get(placementId);
    }

    void put(String placementId, AdResponse signal) {
        signals.put(placementId, signal);
    }
}
