/*
 * Holds the state of one face-verification run in a process-wide singleton: host callbacks, UI
 * customisation classes, flags, identifiers, result codes and the parsed server protocol. Most
 * getters walk from the protocol to its content and then to the Android client, doc or solution
 * config, and return null or a fixed default when any link is missing. applyProtocol must run
 * before anything reads the protocol, because it also clears the cached expire time and pushes the
 * token and the simple-flags setting into the capture library. sendErrorCode is the exit path: it
 * logs, flushes and hands the code to the result callback on the main thread. reset clears most
 * per-run state so the same singleton can serve the next run.
 */
package face.session;

import common.CustomUIManager;
import common.IdGenerator;
import common.InternalErrorHandler;
import common.StreamUtil;
import core.ContextProvider;
import core.DefaultUIListener;
import guard.GuardTokenProvider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.CustomUIConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceVerifySession {
   
   /**
    * volatile is needed for the double-checked locking below, so that another thread never sees a
    * partly constructed instance.
    */
   public static volatile FaceVerifySession instance;
   /**
    * Holds the context only weakly, so the session never keeps an activity alive. reset clears the
    * referent but leaves this wrapper in place.
    */
   public WeakReference<Context> contextRef;
   /**
    * The second null check inside the lock stops two threads that both saw null from each creating
    * a session. The constructor is public, so this guarantees one instance only to callers that
    * come through here.
    */
   public static FaceVerifySession getInstance(){
      if (instance == null) {
         synchronized (FaceVerifySession.class) {
            if (instance == null) {
               instance = new FaceVerifySession();
            }
         }
      }
      return instance;
   }
    /**
     * Each new session starts with a freshly generated device id. reset and getDeviceId regenerate
     * it the same way.
     */
    public FaceVerifySession(){
      deviceId = IdGenerator.newId();
   }
   
   
   
   /**
    * Read by sendErrorCode at delivery time, not when the error is raised. reset sets it back to
    * null.
    */
   public IVerifyResultCallBack resultCallback;
   public FaceVerifySession setResultCallback(IVerifyResultCallBack callback){
      this.resultCallback = callback;
      return this;
   }
   
   public IOcrResultCallback ocrCallback;

   public FaceVerifySession setOcrCallback(IOcrResultCallback ocrCallback) {
      this.ocrCallback = ocrCallback;
      return this;
   }
   
   public IOcrResultCallback getOcrCallback(){
      return ocrCallback;
   }
   
   public IFlowCheck flowCheck;
   public FaceVerifySession setFlowCheck(IFlowCheck flowCheck){
      this.flowCheck = flowCheck;
      return this;
   }
   
   /**
    * The host-supplied flow check decides whether the stage change is handled. With no flow check
    * set, the result is false, so callers see the transition as not taken.
    */
   public boolean proceedToNextFlow(Context context, String fromStage, String toStage, Map<String, Object> extraData) {
      boolean result = false;
      if (flowCheck != null) {
         result = flowCheck.gotoNextFlow(context, fromStage, toStage, extraData);
      }
      return result;
   }
   
   public IDTUIListener uiListener;
   
   public IDTUIListener getUiListener() {
      return uiListener;
   }
   
   public void setUiListener(IDTUIListener uiListener) {
      this.uiListener = uiListener;
   }
   
   /**
    * Created with the session, so getDefaultUiListener never returns null even after reset clears
    * uiListener.
    */
   public DefaultUIListener defaultUiListener = new DefaultUIListener();
   
   public IDTUIListener getDefaultUiListener() {
      return defaultUiListener;
   }
   
   /**
    * Set back to null by reset, so holders of the list must not assume it outlives the run.
    */
   public List<byte[]> imageFrames;
   
   public OSSConfig ossConfig;
   
   public String ossBucket;
   
   public String getOssBucket() {
      return ossBucket;
   }
   
   /**
    * BucketName is copied before the config is stored. A null argument throws at that line before
    * either field changes.
    */
   public void setOssConfig(OSSConfig ossConfig) {
      this.ossBucket = ossConfig.BucketName;
      this.ossConfig = ossConfig;
   }
   
   public OSSConfig getOssConfig() {
      return ossConfig;
   }
   
   // Falls back to the OSS config of the protocol when none was set explicitly
   public OSSConfig getEffectiveOssConfig() {
      OSSConfig config = ossConfig;
      if (config != null) {
         return config;
      }
      OSSConfig dtOssConfig = getDtOssConfig();
      // The bucket is overwritten only when the protocol has its own config. This makes the call a
      // side effect on getOssBucket, which otherwise keeps whatever value it had before.
      if (dtOssConfig != null) {
         ossBucket = dtOssConfig.BucketName;
      }
      return dtOssConfig;
   }
   
   /**
    * Only an explicitly set config counts here; the protocol's fallback config is not consulted.
    */
   public boolean isUseOssAsPossible() {
      OSSConfig config = ossConfig;
      return config != null && config.useOSSAsPossible;
   }
   
   public CustomUIConfig customUiConfig;
   
   public Protocol protocol;
   
   /**
    * expireTime goes back to -1 so that getExpireTime recomputes it from the new protocol's
    * sysTime. The token chosen is the client-config token when it is non-empty, otherwise the
    * protocol content's own token. A null protocol leaves the cached token alone. applySimpleFlags
    * runs either way, so a null protocol turns simple-flags detection on.
    */
   public void applyProtocol(Protocol protocol) {
      this.expireTime = -1L;
      this.protocol = protocol;
      if (protocol != null && protocol.protocolContent != null) {
         AndroidClientConfig clientConfig = protocol.protocolContent.androidClientConfig;
         if (clientConfig != null && !TextUtils.isEmpty(clientConfig.token)) {
            // This is a static field of the capture library, so the value is shared process-wide
            // and not per session.
            FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
         } else {
            FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
         }
      }
      
      applySimpleFlags();
   }
   public OSSConfig getDtOssConfig() {
      if (this.protocol != null) {
         ProtocolContent protocolContent = this.protocol.protocolContent;
         if (protocolContent != null) {
            return protocolContent.dtOSSConfig;
         }
      }
      return null;
   }
   
   public ProtocolContent getProtocolContent() {
      if (this.protocol != null) {
         return this.protocol.protocolContent;
      }
      return null;
   }
   
   
   /**
    * The guard token is refreshed first, so the returned JSON carries the newest guardToken. This
    * rewrites protocolJson as a side effect.
    */
   public String getProtocolJson() {
      refreshGuardToken();
      return protocolJson;
   }
   
   public String protocolJson;

   public FaceVerifySession setProtocolJson(String protocolJson) {
      this.protocolJson = protocolJson;
      return this;
   }
   
   public boolean demoMode = false;
   
   public FaceVerifySession setDemoMode(boolean demoMode) {
      this.demoMode = demoMode;
      return this;
   }
   
   public boolean isDemoMode() {
      return demoMode;
   }
   
   public Context appContext;

   /**
    * 内存缓存SDK运行时的applicationContext
    */
   public FaceVerifySession withAppContext(Context context) {
      // Only the first non-null context is kept, and it is stored as the application context so no
      // activity is held. reset does not clear it, so later calls keep returning the first one.
      if (this.appContext == null && context != null) {
         this.appContext = context.getApplicationContext();
      }
      return this;
   }

   /**
    * When no context was set, it falls back to ContextProvider's context. getAndSet reports Z1045
    * at most once per session object, even when several threads race here, because reset never
    * clears errorReported. The result can still be null if the provider has none.
    */
   public Context getContext() {
      if (appContext == null) {
         withAppContext(ContextProvider.getInstance().getContext());
         if (!errorReported.getAndSet(true)) {
            sendErrorCode("Z1045", null);
         }
      }
      return appContext;
   }

   
   public String appAuthRequestId;
   
   public void setRequestId(String requestId) {
      this.appAuthRequestId = requestId;
   }
   
   public String getRequestId() {
      return appAuthRequestId;
   }
   
   public String appAuthClientTag;
   
   public void setClientTag(String clientTag) {
      this.appAuthClientTag = clientTag;
   }
   
   public String getClientTag() {
      return appAuthClientTag;
   }
   
   
   
   public int retryLimit = 20;
   
   public int getRetryLimit() {
      return retryLimit;
   }
   
   /**
    * Zero and negative limits are ignored, so the previous value (20 by default) stays.
    */
   public void setRetryLimit(int limit) {
      if (limit > 0) {
         retryLimit = limit;
      }
   }
   
   public int actionRetryLimit = 20;
   
   public int getActionRetryLimit() {
      return actionRetryLimit;
   }
   
   /**
    * Uses the same rule as setRetryLimit: only positive values replace the default of 20.
    */
   public void setActionRetryLimit(int limit) {
      if (limit > 0) {
         actionRetryLimit = limit;
      }
   }
   
   public boolean checkEnabled;
   
   public boolean isCheckEnabled() {
      return checkEnabled;
   }
   
   public void setCheckEnabled(boolean enabled) {
      checkEnabled = enabled;
   }
   
   public String channel = "ant";
   
   public void setChannel(String channel) {
      this.channel = channel;
      RecordService.getInstance().resetLogFilePath();
   }
   
   /**
    * True until setChannel stores a different value, because the field starts as "ant".
    */
   public boolean isAntChannel() {
      return channel.equals("ant");
   }
   
   public boolean encryptionEnabled = true;
   
   /**
    * The flag is the inverse of encryptionDegrade. With no client config or no upload section, the
    * previous value is kept, which is true unless an earlier protocol turned it off.
    */
   public void updateEncryptionEnabled() {
      AndroidClientConfig clientConfig = getAndroidClientConfig();
      if (clientConfig != null && clientConfig.getUpload() != null) {
         encryptionEnabled = !clientConfig.getUpload().encryptionDegrade;
      }
   }
   
   public boolean isEncryptionEnabled() {
      return encryptionEnabled;
   }
   
   public AtomicBoolean errorReported = new AtomicBoolean(false);
   
   public boolean offlineMode = false;
   public void setOfflineMode(boolean offlineMode) {
      this.offlineMode = offlineMode;
   }
   /**
    * True in explicit offline mode and also in demo mode. isOfflineMode reports only the explicit
    * flag.
    */
   public boolean isForceOffline() {
      return offlineMode || isDemoMode();
   }
   
   public boolean isOfflineMode() {
      return offlineMode;
   }
   
   public boolean silentMode;
   public void setSilentMode(boolean silentMode) {
      this.silentMode = silentMode;
   }
   public boolean isSilentMode() {
      return silentMode;
   }
   
   public boolean cancelled = false;
   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }
   public boolean isCancelled() {
      return cancelled;
   }
   
   public String bizId;
   public String getBizId() {
      return bizId;
   }
   public void setBizId(String bizId) {
      this.bizId = bizId;
   }
   
   public String certifyId;
   public String getCertifyId() {
      return certifyId;
   }
   public void setCertifyId(String certifyId) {
      this.certifyId = certifyId;
   }
   
   public Class<? extends IDTLoadingFragment> loadingFragmentClass;
   
   public Class<? extends IDTLoadingFragment> getLoadingFragmentClass() {
      return loadingFragmentClass;
   }
   
   /**
    * A customContent event of type guide is recorded only for a non-null class, so clearing the
    * class leaves no trace in the log.
    */
   public FaceVerifySession setLoadingFragmentClass(Class<? extends IDTLoadingFragment> clz) {
      this.loadingFragmentClass = clz;
      if (clz != null) {
         RecordService.getInstance().recordEvent(2, "customContent",
               "type", "guide", "msg", clz.getName());
      }
      return this;
   }
   
   public Class guideClass;
   
   public void setGuideClass(Class clz) {
      this.guideClass = clz;
   }
   
   public Class getGuideClass() {
      return guideClass;
   }
   
   
   public boolean skipGuide;
   
   public boolean isSkipGuide() {
      return skipGuide;
   }
   
   public void setSkipGuide(boolean skipGuide) {
      this.skipGuide = skipGuide;
   }
   
   public NetworkEnv networkEnv;
   
   public NetworkEnv getNetworkEnv() {
      return networkEnv;
   }
   
   public void setNetworkEnv(NetworkEnv networkEnv) {
      this.networkEnv = networkEnv;
   }
   
   /**
    * Besides host data, entries here override error texts in getErrorMessage. Null keys are
    * dropped, but null values are stored.
    */
   public Map<String, String> customData = new HashMap<>();
   
   public void putCustomData(String key, String value) {
      if (key != null) {
         customData.put(key, value);
      }
   }
   
   public String getCustomData(String key) {
      return customData.get(key);
   }
   
   public boolean ocrOnly = false;
   
   public boolean isOcrOnly() {
      return ocrOnly;
   }
   
   public void setOcrOnly(boolean ocrOnly) {
      this.ocrOnly = ocrOnly;
   }
   
   /**
    * Tri-state cache for isNearFarLiveness: -1 means not yet decided, 0 means no and 1 means yes.
    * reset puts it back to -1.
    */
   public int livenessMode = -1;
   /**
    * The answer is decided once, from the algorithm config's liveness_combination array. If the
    * client config or algorithm section is missing, the mode stays -1 and the next call tries
    * again. For example, ["NearFarLiveness"] sets 1 and returns true, while a missing array sets
    * 0.
    */
   public boolean isNearFarLiveness() {
      if (livenessMode == -1) {
         AndroidClientConfig config = FaceVerifySession.getInstance().getAndroidClientConfig();
         if (config != null) {
            JSONObject algConfig = config.getAlgorithm();
            if (algConfig != null) {
               JSONArray liveness = algConfig.getJSONArray("liveness_combination");
               if (liveness != null && liveness.contains("NearFarLiveness")) {
                  livenessMode = 1;
               } else {
                  livenessMode = 0;
               }
            }
         }
      }
      
      return livenessMode == 1;
   }
   
   public String languageTag = "";
   public String getLanguageTag() {
      return languageTag;
   }
   public void setLanguageTag(String languageTag) {
      this.languageTag = languageTag;
   }
   
   /**
    * -1 means not computed. Both applyProtocol and reset set it back, so a new protocol forces a
    * recompute.
    */
   public long expireTime = -1L;
   
   public Class<? extends IDTFragment> customFragmentClass;
   
   public Class<? extends IDTFragment> getCustomFragmentClass() {
      return customFragmentClass;
   }
   
   // 活体检测界面自定义后用这个类
   public Class<? extends IDTFragment> livenessFragmentClass;
   public void setLivenessFragmentClass(Class<? extends IDTFragment> clz) {
      this.livenessFragmentClass = clz;
      if (clz != null) {
         RecordService.getInstance().recordEvent(2, "customContent",
               "type", "liveness", "msg", clz.getName());
      }
   }
   public Class<? extends IDTFragment> getLivenessFragmentClass() {
      return livenessFragmentClass;
   }
   
   
   public String flowStage = "";
   /**
    * An empty or null stage is reported as "init" and stored that way, so callers never see an
    * empty stage.
    */
   public String getFlowStage() {
      if (TextUtils.isEmpty(flowStage)) {
         flowStage = "init";
      }
      return flowStage;
   }
   public void setFlowStage(String stage) {
      this.flowStage = stage;
   }
   public void setSceneCode(String sceneCode) {
      this.sceneCode = sceneCode;
   }
   
   /**
    * Result, error and sub-error codes all start as "0", and reset restores that value.
    */
   public String resultCode = "0";
   
   public String getResultCode() {
      return resultCode;
   }
   
   public String errorCode = "0";
   
   public String getErrorCode() {
      return errorCode;
   }
   
   public String subErrorCode = "0";
   
   public String getSubErrorCode() {
      return subErrorCode;
   }
   
   public String sceneCode;
   public String getSceneCode() {
      return sceneCode;
   }
   
   public String resultMessage = "";

   public Class<? extends IDTFragment> fragmentClass;
   public void setFragmentClass(Class<? extends IDTFragment> cls) {
      this.fragmentClass = cls;
   }
   public Class<? extends IDTFragment> getFragmentClass() {
      return fragmentClass;
   }
   
   public String deviceId;
   public String getDeviceId() {
      // Setting the id to null only defers regeneration to the next read.
      if (deviceId == null) {
         deviceId = IdGenerator.newId();
      }
      return deviceId;
   }
   public FaceVerifySession setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
   }
   
   /**
    * True only when every link in the chain exists and opType is exactly "NFC", which is a
    * case-sensitive match.
    */
   public boolean isNfcMode() {
      if (protocol != null && protocol.protocolContent != null && protocol.protocolContent.docConfig != null
            && protocol.protocolContent.docConfig.getColl() != null
            && "NFC".equals(protocol.protocolContent.docConfig.getColl().opType)) {
         return true;
      }
      return false;
   }
   
   /**
    * Clears host callbacks, custom UI classes and configs, extras, custom data and codes, and
    * gives the run a new device id. protocol, protocolJson, appContext, the offline and silent
    * flags, channel, retry limits, bizId, guardToken and errorReported are not touched.
    */
   public void reset() {
      flowCheck = null;
      ocrCallback = null;
      imageFrames = null;
      resultCallback = null;
      uiListener = null;
      customUiConfig = null;
      deviceId = IdGenerator.newId();
      extras = null;
      loadingFragmentClass = null;
      livenessFragmentClass = null;
      wishConfig = null;
      CustomUIManager.clear();
      customData.clear();
      // The clear is guarded so that a failure here cannot stop the resets that follow. The
      // wrapper itself is kept, so getReferencedContext then returns null.
      try{
         if(contextRef != null){
            contextRef.clear();
         }
      }catch(Throwable e){
           
      }
      ClientConfigUtil.dBDscibxKG();
      demoMode = false;
      cancelled = false;
      // certifyId becomes an empty string and not null. reportExpiredCertify compares against this
      // value.
      certifyId = "";
      livenessMode = -1;
      expireTime = -1L;
      sceneCode = null;
      flowStage = "";
      resultCode = "0";
      errorCode = "0";
      subErrorCode = "0";
      resultMessage = "";
      ossConfig = null;
      
   }
   /**
    * Passes no error message, so the logged errMsg becomes "NULL".
    */
   public boolean reportExpired(String certifyId, String flowStage, long frontGap) {
     return reportExpiredCertify(certifyId,flowStage, frontGap, null);
   }
   public AndroidDocConfig findDocConfig() {
      if (this.protocol != null) {
         ProtocolContent protocolContent = this.protocol.protocolContent;
         if (protocolContent != null) {
            AndroidDocConfig docConfig = protocolContent.docConfig;
            if (docConfig != null) {
               return docConfig;
            }
         }
      }
      return null;
   }
   
   public WishConfig wishConfig;
   
   public WishConfig getWishConfig() {
      return wishConfig;
   }
   
   /**
    * Only a non-null wish config clears CustomUIManager's state; passing null just drops the
    * field.
    */
   public void setWishConfig(WishConfig wishConfig) {
      if (wishConfig != null) {
         CustomUIManager.clear();
      }
      this.wishConfig = wishConfig;
   }
   
   public boolean isSpecialUi() {
      AndroidClientConfig config =getAndroidClientConfig();
      return config != null && config.getUi() == 993;
   }
   
   public JSONObject extras;
   public void addExtras(JSONObject extras) {
      if (this.extras == null) {
         this.extras = new JSONObject();
      }
      this.extras.putAll(extras);
   }
   
   public JSONObject getExtras() {
      return extras;
   }
   
   public AndroidDocConfig getDocConfig() {
      if (this.protocol != null) {
         ProtocolContent protocolContent = this.protocol.protocolContent;
         if (protocolContent != null) {
            return protocolContent.docConfig;
         }
      }
      return null;
   }
   
   /**
    * The default is "0" when there is no client config, no suitable map or no key. If the key is
    * present with a null value, the result is null.
    */
   public String getSuitableType() {
      String suitableType = "0";
      AndroidClientConfig clientConfig = getAndroidClientConfig();
      if (clientConfig != null && clientConfig.suitable != null && clientConfig.suitable.containsKey("suitableType")) {
         suitableType = clientConfig.suitable.get("suitableType");
      }
      
      return suitableType;
   }
   
   /**
    * Writes into the protocol's own client config, so getSuitableType reads the new value back.
    * With no client config this does nothing.
    */
   public void setSuitableType(String suitableType) {
      AndroidClientConfig clientConfig = getAndroidClientConfig();
      if (clientConfig != null) {
         clientConfig.suitable.put("suitableType", suitableType);
      }
   }
   
   public String guardToken;
   
   /**
    * The provider is asked for a token for the current certifyId. A null or empty answer keeps the
    * previously cached token, so the caller gets the last non-empty one, which may itself be null.
    */
   public String resolveGuardToken() {
      String token = GuardTokenProvider.getToken(certifyId);
      if (token != null && !token.isEmpty()) {
         guardToken = token;
      }
      return guardToken;
   }
   public String getGuardToken() {
      guardToken = resolveGuardToken();
      return guardToken;
   }
   /**
    * protocolJson is parsed, given the new guardToken and serialised again. Any parse or serialise
    * failure is swallowed, and protocolJson stays unchanged. An empty protocolJson is never
    * rewritten.
    */
   public String refreshGuardToken() {
      String newToken = getGuardToken();
      if (!TextUtils.isEmpty(protocolJson)) {
         try {
            JSONObject protocol = JSON.parseObject(protocolJson);
            protocol.put("guardToken", newToken);
            protocolJson = protocol.toJSONString();
         } catch (Throwable e) {
            
         }
      }
      return newToken;
   }
   
   
   /**
    * Lookup order is: strip a leading "VerifyError|", then use a custom-data override, then the
    * exact key in the bundled dtf_code_config.json, then key + "-Android". For example,
    * "VerifyError|K" becomes "K"; with no override and an asset entry "K-Android" of "text", the
    * result is "text（K)". The asset is read on every call, and a missing appContext or bad JSON
    * ends in the catch, which returns whatever the override lookup gave.
    */
   public String getErrorMessage(String key) {
      if (key.startsWith("VerifyError|")) {
         key = key.replace("VerifyError|", "");
      }
      String message = FaceVerifySession.getInstance().getCustomData(key);
      if (!TextUtils.isEmpty(message)) {
         return message;
      }
      try {
         String json = StreamUtil.readString(appContext.getResources().getAssets().open("dtf_code_config.json"));
         JSONObject obj = JSON.parseObject(json);
         if (obj.containsKey(key)) {
            // The key is appended after a full-width opening parenthesis and an ASCII closing one.
            message = obj.getString(key) + "（" + key + ")";
         } else if (obj.containsKey(key + "-Android")) {
            message = obj.getString(key + "-Android") + "（" + key + ")";
         } else {
            // A key absent from both forms is only logged, and the method returns the empty or
            // null override value.
            RecordService.getInstance().recordEvent(4, "errConfigParseError", "msg", key + "'s reason is not exist.");
         }
      } catch (Throwable e) {
         //ignore
      }
      return message;
   }
   
   /**
    * Steps run in this order: special handling for Z1040, an event record, an immediate log flush
    * when file logging is off, and then delivery. Delivery always happens on the main thread.
    */
   public void sendErrorCode(final String errorCode, final String errorMessage) {
      if ("Z1040".equals(errorCode)) {
         InternalErrorHandler.handle(FaceVerifySession.getInstance().getContext());
      }
      RecordService.getInstance().recordEvent(2, "sendErrorCode",
            "errCode", errorCode);
      if (!RecordService.NEED_FILE_LOG) {
         //直接上传日志
         RecordService.getInstance().flush(true);
      }
      if (Looper.getMainLooper() != Looper.myLooper()) {
         // 切非UI线程
         new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
               // The field is copied into a local so that a concurrent reset nulling it between
               // the check and the call cannot cause a NullPointerException.
               IVerifyResultCallBack callBack = resultCallback;
               if (callBack != null) {
                  callBack.sendResAndExit(errorCode, errorMessage);
               }
            }
         });
      } else {
         IVerifyResultCallBack callBack = resultCallback;
         if (callBack != null) {
            callBack.sendResAndExit(errorCode, errorMessage);
         }
      }
   }
   
   /**
    * Parsing always happens and is logged. Only a valid result replaces customUiConfig; an invalid
    * one leaves the previous config in place, and its error message is returned to the caller.
    */
   public String loadCustomUi(int key, String json) {
      RecordService.getInstance().recordEvent(2, "customContent",
            "type", "ui", "paramType", String.valueOf(key));
      CustomUIConfig configInstance = CustomUIManager.parseConfig(key, json);
      if (configInstance.isValid()) {
         customUiConfig = configInstance;
      }
      return configInstance.getErrMsg();
   }

   /**
    * The solution config's navi takes priority. The client config's navi is used when the solution
    * config is absent or has none.
    */
   public NavigatePage getNavigatePage() {
      NavigatePage navigatePage = null;
      if (this.protocol != null) {
         ProtocolContent protocolContent = this.protocol.protocolContent;
         if (protocolContent != null) {
            SolutionConfig config = protocolContent.solutionConfig;
            if (config != null) {
               navigatePage = config.navi;
            }
            if (navigatePage == null) {
               AndroidClientConfig clientConfig = protocolContent.androidClientConfig;
               if (clientConfig != null) {
                  navigatePage = clientConfig.getNavi();
               }
            }
         }
      }
      return navigatePage;
   }
   
   public AndroidClientConfig getAndroidClientConfig() {
      if (this.protocol != null && this.protocol.protocolContent != null) {
         return this.protocol.protocolContent.androidClientConfig;
      }
      return null;
   }
   
   /**
    * The action name is matched case-insensitively, so "OCR" and "ocr" both count. A missing or
    * empty action list gives false.
    */
   public boolean hasOcrAction() {
      AndroidClientConfig clientConfig = getAndroidClientConfig();
      if (clientConfig == null) {
         return false;
      }
      ArrayList<SDKAction> actions = clientConfig.getSdkActionList();
      if (actions != null && actions.size() > 0) {
         for (SDKAction action : actions) {
            if ("ocr".equalsIgnoreCase(action.actionName)) {
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * Detection stays on by default: when there is no client config, no simpleFlags object or no
    * "enable" key. It is turned off only when "enable" is present and reads as false.
    */
   public void applySimpleFlags() {
      AndroidClientConfig config = getAndroidClientConfig();
      if (config == null) {
         SgomInfoManager.setSimpleFlagsDetect(true);
         return;
      }
      
      JSONObject simpleObj = config.getSimpleFlags();
      if (simpleObj != null) {
         if (simpleObj.containsKey("enable")) {
            if (simpleObj.getBooleanValue("enable")) {
               SgomInfoManager.setSimpleFlagsDetect(true);
               return;
            } else {
               SgomInfoManager.setSimpleFlagsDetect(false);
               return;
            }
         }
      }
      SgomInfoManager.setSimpleFlagsDetect(true);
   }
   
   /**
    * The old reference is cleared before it is replaced. Because the new one is weak,
    * getReferencedContext may return null once the context has been collected.
    */
   public void setContextRef(Context context) {
      if (contextRef != null) {
         contextRef.clear();
      }
      contextRef = new WeakReference<>(context);
   }
   
   public Context getReferencedContext() {
      return contextRef != null ? contextRef.get() : null;
   }
   
   /**
    * A positive configured limit is raised to at least 10, so 4 becomes 10 and 50 stays 50. A
    * zero, negative or missing limit gives 30.
    */
   public int getCaptureFrameLimit() {
      AndroidClientConfig clientConfig = getAndroidClientConfig();
      if (clientConfig != null) {
         Coll coll = clientConfig.getColl();
         if (coll != null) {
            int captureFrameLimit = coll.getCaptureFrameLimit();
            if (captureFrameLimit > 0) {
               return Math.max(captureFrameLimit, 10);
            }
         }
      }
      return 30;
   }
   
   /**
    * The cached value is returned once set. Otherwise sysTime is read as milliseconds, and expiry
    * becomes that time in seconds plus 900, so "5000" gives 5 + 900 = 905. A zero, null or
    * unparsable sysTime is logged, leaves -1 and is retried on the next call.
    */
   public long getExpireTime() {
      if (expireTime != -1) {
         return expireTime;
      }
      AndroidClientConfig clientConfig = getAndroidClientConfig();
      if (clientConfig != null && clientConfig.getSceneEnv() != null) {
         String sysTimeStr = clientConfig.getSceneEnv().sysTime;
         try {
            long sysTime = Long.parseLong(sysTimeStr);
            if (sysTime != 0L) {
               expireTime = sysTime/1000 + 900;
            } else {
               RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
            }
         } catch (Throwable throwable) {
            RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", RecordService.getStackTraceString(throwable));
         }
         
      }
      return expireTime;
   }
   
   /**
    * Logs and returns true when the given non-empty id differs, ignoring case, from the session's
    * certifyId. A null current id also counts as different. An empty or null argument always gives
    * false.
    */
   public boolean reportExpiredCertify(String certifyId, String flowStage, long frontGap,String errMsg) {
      if (!TextUtils.isEmpty(certifyId) && !certifyId.equalsIgnoreCase(getCertifyId())) {
         RecordService.getInstance().recordEvent(4, "expiredCertification", "certifyId", certifyId,
               "actionName",flowStage, "cost", String.valueOf(frontGap), "errMsg", TextUtils.isEmpty(errMsg) ? "NULL" : errMsg);
         return true;
      }
      return false;
   }
}
