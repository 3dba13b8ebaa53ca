/*
 * A Realm-stored summary of messages for one village and mode. The two-argument constructor builds
 * the primary key from village_id and mode and sets count to zero. update then folds each new
 * batch in inside its own write transaction: it adds to the count and only ever moves last_update
 * forward.
 */
package jp.drasavan.werewolfonline.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class TweetDB extends RealmObject {

    @PrimaryKey
    public String id;
    public String village_id;
    public Integer mode;

    // 発言数
    public Integer count;

    // 最終更新日時（村の）
    public Date last_update;

    // 最終更新日時に対応するid
    public String last_id;


    // 開催中か
    public Integer status;

    // 今日以外の死体を除くか
    public Integer excludeDead;

    public TweetDB() {
    }

    /**
     * Opens and commits a transaction on the given realm around all field changes, so the caller
     * should not wrap it in another write transaction.
     */
    public void update(Realm realm, Integer count, String last_id, Date last_update, Integer status, Integer excludeDead){
        realm.beginTransaction();
        // Adds the batch size to the running total, for example 5 stored plus 3 passed gives 8;
        // this.count must already be non-null because it is unboxed.
        this.count = this.count + count;

        // last_update
        if(last_update != null && (this.last_update == null || this.last_update.before(last_update))){
            this.last_update = last_update;
            if(last_id != null) {
                this.last_id = last_id;
            }
        }

        this.status = status;
        this.excludeDead = excludeDead;
        realm.commitTransaction();
    }

    public TweetDB(String village_id, Integer mode) {
        // Composite key: village "abc" with mode 2 gives "v:abc;m:2", so each village/mode pair
        // maps to a single row.
        this.id = String.format("v:%s;m:%d", village_id, mode);
        this.village_id = village_id;
        this.mode = mode;
        this.count = 0;
    }
}
