/*
 * Holds the error type of a failed movie ad and, optionally, a list of per-network errors.
 * errorType defaults to OTHER_ERROR and can be changed only inside the module, while
 * adNetworkErrorList is fixed by the constructor. errorMessage and errorCode are both derived from
 * errorType alone.
 */
package jp.tjkapp.adfurikunsdk.moviereward

/**
 * 動画広告エラー情報を格納
 */
class AdfurikunMovieError {

    /**
     * errorCode is this type's ordinal: for example NO_AD gives 0, INVALID_APP_ID gives 3 and
     * OTHER_ERROR gives 8. Reordering or inserting entries in MovieErrorType therefore changes the
     * codes callers see.
     */
    var errorType: MovieErrorType = MovieErrorType.OTHER_ERROR
        internal set

    /**
     * Null unless the three-argument constructor was used, and that constructor also accepts null.
     */
    var adNetworkErrorList: List<AdNetworkError>? = null
        private set

    /**
     * Leaves OTHER_ERROR as the type and no network error list.
     */
    constructor() {
        errorType = MovieErrorType.OTHER_ERROR
    }

    constructor(errorType: MovieErrorType) {
        this.errorType = errorType
    }

    constructor(errorType: MovieErrorType,
                adNetworkErrorList: List<AdNetworkError>?) {
        this.errorType = errorType
        this.adNetworkErrorList = adNetworkErrorList
    }

    /**
     * エラーメッセージを取得します。
     * @return  エラーメッセージ
     */
    val errorMessage: String
        get() {
            val msg: String
            // The when covers every MovieErrorType, so it needs no else branch, and a new enum
            // entry will not compile until it gets a message here.
            msg = when (errorType) {
                MovieErrorType.NO_AD -> "no ad"
                MovieErrorType.NO_NETWORK -> "no network"
                MovieErrorType.LOADING -> "loading"
                MovieErrorType.INVALID_APP_ID -> "invalid app id"
                MovieErrorType.API_REQUEST_FAILURE -> "api request failure"
                MovieErrorType.NO_SUPPORT_API_VERSION -> "not supported api version"
                MovieErrorType.PLAYER_ITEM_LOAD_FAILURE -> "player item load failure"
                MovieErrorType.PLAYER_ITEM_PLAY_FAILURE -> "player item play failure"
                MovieErrorType.OTHER_ERROR -> "other error"
            }
            return msg
        }

    /**
     * エラーコードを取得します。
     * @return  エラーコード
     */
    val errorCode: Int
        get() = errorType.ordinal

    /**
     * 動画エラーのタイプ
     */
    enum class MovieErrorType {
        /**
         * 動画広告なし
         */
        NO_AD,

        /**
         * ネットワークに接続されていない
         */
        NO_NETWORK,

        /**
         * 動画広告ロード中
         */
        LOADING,

        /**
         * AppID不正
         */
        INVALID_APP_ID,

        /**
         * APIリクエスト失敗
         */
        API_REQUEST_FAILURE,

        /**
         * 未サポートAPIバージョン
         */
        NO_SUPPORT_API_VERSION,

        /**
         * アイテムロード失敗
         */
        PLAYER_ITEM_LOAD_FAILURE,

        /**
         * 再生失敗
         */
        PLAYER_ITEM_PLAY_FAILURE,

        /**
         * その他エラー
         */
        OTHER_ERROR
    }

    /**
     * バナー広告のエラー定義
     */
    enum class BannerErrorType {
        /**
         * ネイティブ広告IDエラー.
         */
        NOT_NATIVE_ID,

        /**
         * 設定が空.
         */
        SETTING_EMPTY,

        /**
         * Badリクエスト
         */
        BAD_REQUEST,

        /**
         * 広告APIエラー.
         */
        ADAPI_ERR,

        /**
         * connectエラー.
         */
        CONNECT_ERR,

        /**
         * unknownエラー.
         */
        UNKNOWN_ERR,

        /**
         * データ無し.
         */
        AD_EMPTY,

        /**
         * NOT_FOUND.
         */
        NOT_FOUND,

        /**
         * 対応してないAPI.
         */
        NO_SUPPORT_API,

        /**
         * 対応してないタイプ.
         */
        NO_SUPPORT_TYPE,

        /**
         * エラー無し.
         */
        NO_ERROR
    }

}
