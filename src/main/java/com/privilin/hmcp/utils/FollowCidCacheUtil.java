/*
 * Keeps a single preferences entry holding a JSON object that maps the CryptoUtils.md5 digest of a
 * master cid to its follow cid. save reads the object, adds or overwrites one pair, and writes the
 * whole object back. getAndClearOtherFollowCid looks up one master's follow cid and rewrites the
 * entry so that only that pair survives. Both go through getFollowCidData, which returns null
 * alike for a missing, empty or unparsable entry.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCidCacheUtil {

    public static final String FOLLOW_CID_CACHE_KEY = "HMCP_FOLLOW_CID_CACHE_KEY";
    private static final String TAG = "FollowCidCacheUtil";

    /**
     * Returns null for an empty masterCid or digest, and "" when nothing usable is stored; in that
     * case the entry is left untouched. Otherwise optString yields "" for an unknown digest, and
     * the entry is then overwritten with {}, so every pair is dropped.
     */
    public static String getAndClearOtherFollowCid(Context context, String masterCid) {
        LogUtils.d(TAG, "getAndClearOtherFollowCid start " + masterCid);
        if (TextUtils.isEmpty(masterCid)) {
            LogUtils.e(TAG, " getAndClearOtherFollowCid failed,masterCid is invalid");
            return null;
        }
        String masterCidMd5 = CryptoUtils.md5(masterCid);
        if (TextUtils.isEmpty(masterCidMd5)) {
            LogUtils.e(TAG, "getAndClearOtherFollowCid failed,masterCidMd5 is invalid");
            return null;
        }
        JSONObject cacheMap = getFollowCidData(context);
        if (cacheMap == null) {
            return "";
        }
        String followCid = cacheMap.optString(masterCidMd5);
        JSONObject newCacheMap = new JSONObject();

        if (!TextUtils.isEmpty(followCid)) {
            try {
                newCacheMap.put(masterCidMd5, followCid);
            } catch (JSONException ignored) {
            }
        }
        // 清除map其他缓存
        DataUtils.getSharedInstance(context).putPreferences(FOLLOW_CID_CACHE_KEY, newCacheMap.toString());
        LogUtils.d(TAG, "getAndClearOtherFollowCid succeed,followCid is " + followCid);
        return followCid;
    }

    private static JSONObject getFollowCidData(Context context) {
        String data = DataUtils.getSharedInstance(context).getPreferences(FOLLOW_CID_CACHE_KEY, "");
        if (TextUtils.isEmpty(data)) {
            LogUtils.e(TAG, "FollowCidCacheUtil getFollowCidData failed,data is empty");
            return null;
        }
        JSONObject cacheMap = null;
        try {
            cacheMap = new JSONObject(data);
        } catch (JSONException e) {
            LogUtils.e(TAG, "FollowCidCacheUtil getFollowCidData failed,parse json failed");
        }
        return cacheMap;
    }

    public static void save(Context context, String masterCid, String followCid) {
        LogUtils.d(TAG, "save masterCid is " + masterCid + " followCid is " + followCid);
        if (TextUtils.isEmpty(masterCid) || TextUtils.isEmpty(followCid)) {
            LogUtils.e(TAG, "save failed,data is invalid");
            return;
        }
        String masterCidMd5 = CryptoUtils.md5(masterCid);
        if (TextUtils.isEmpty(masterCidMd5)) {
            LogUtils.e(TAG, "save failed,masterCidMd5 is invalid");
            return;
        }

        // A missing or corrupt entry is replaced by a fresh object, so a parse failure loses any
        // earlier pairs on the next save.
        JSONObject cacheMap = getFollowCidData(context);
        if (cacheMap == null) {
            cacheMap = new JSONObject();
        }

        try {
            cacheMap.put(masterCidMd5, followCid);
            DataUtils.getSharedInstance(context).putPreferences(FOLLOW_CID_CACHE_KEY, cacheMap.toString());
            LogUtils.d(TAG, "save succeed,followCid is " + followCid);
        } catch (Exception e) {
            LogUtils.e(TAG, "save failed,cacheData put failed");
        }
    }
}
