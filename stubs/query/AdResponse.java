package query;

import com.google.android.gms.ads.query.QueryInfo;

/** Stand-in for Unity's SCAR query-info metadata (not served by a registry): the signal Google's ads SDK made for a placement. */
public class AdResponse {

    private final QueryInfo query;

    public AdResponse(QueryInfo query) {
        this.query = query;
    }

    public QueryInfo getQuery() {
        return query;
    }
}
