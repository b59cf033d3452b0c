/*
 * Builds a JSON string of extra algorithm settings from an options map. parseConfig copies the
 * capture settings and the rest of an Upload object, then the client's extended parameters from
 * the current FaceVerifySession. It stores the serialized result in extraConfig, which holds "{}"
 * until parseConfig runs.
 */
package com.veldavan.toyger.base.algorithm;

import face.session.FaceVerifySession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;

import java.util.Map;

public class ToygerCommonConfig {
    public int logLevel;
    public int productCode;
    public long useXNN;
    public String extraConfig = "{}";

    public ToygerCommonConfig() {
        this.useXNN = 0L;
        this.productCode = 0;
        this.logLevel = 0;
    }

    public void parseConfig(Map<String, Object> map) {
        JSONObject config = new JSONObject();

        JSONObject blobConfig;
        // A failure while reading the upload settings also skips the client config
        try {
            // A null map, a map without "upload" or a value that is not an Upload leaves out both
            // captureConfig and blobConfig.
            if (map != null && map.containsKey("upload")) {
                Object upload = map.get("upload");
                if (upload instanceof Upload) {
                    if (((Upload)upload).captureConfig != null) {
                        config.put("captureConfig", ((Upload)upload).captureConfig);
                    }

                    // The whole Upload is converted to JSON and its captureConfig removed, so that
                    // setting appears only under its own key, not twice.
                    blobConfig = (JSONObject)JSON.toJSON(upload);
                    blobConfig.remove("captureConfig");
                    config.put("blobConfig", blobConfig);
                }
            }

            config.put("wlclientcfg", FaceVerifySession.getInstance().getAndroidClientConfig().clientExtParams);
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        // This is set after the try, so it is present even if reading the map or the session
        // fails. For example, a null map with a working session yields an object holding only
        // wlclientcfg and canContinueDetectAction.
        config.put("canContinueDetectAction", false);
        this.extraConfig = config.toJSONString();
    }
}
