// Stand-in for the Shiply upgrade SDK's UpgradeConfig (an update service's settings): holds what the app configures.
package com.tencent.upgrade.bean;

import com.tencent.upgrade.core.AbsApkInfoHandler;
import com.tencent.upgrade.core.IBasePkgFile;

import java.util.Map;

public class UpgradeConfig {
    public final String appId;
    public final String appKey;
    public final String userId;
    public final String systemVersion;
    public final Map<String, String> customParams;
    public final long cacheExpireTime;
    public final boolean internalInitMMKVForRDelivery;
    public final AbsApkInfoHandler diffPkgHandler;
    public final IBasePkgFile basePkgFile;

    private UpgradeConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        userId = builder.userId;
        systemVersion = builder.systemVersion;
        customParams = builder.customParams;
        cacheExpireTime = builder.cacheExpireTime;
        internalInitMMKVForRDelivery = builder.internalInitMMKVForRDelivery;
        diffPkgHandler = builder.diffPkgHandler;
        basePkgFile = builder.basePkgFile;
    }

    public static class Builder {
        private String appId;
        private String appKey;
        private String userId;
        private String systemVersion;
        private Map<String, String> customParams;
        private long cacheExpireTime;
        private boolean internalInitMMKVForRDelivery;
        private AbsApkInfoHandler diffPkgHandler;
        private IBasePkgFile basePkgFile;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder systemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
            return this;
        }

        public Builder customParams(Map<String, String> customParams) {
            this.customParams = customParams;
            return this;
        }

        public Builder cacheExpireTime(long cacheExpireTime) {
            this.cacheExpireTime = cacheExpireTime;
            return this;
        }

        public Builder internalInitMMKVForRDelivery(boolean init) {
            this.internalInitMMKVForRDelivery = init;
            return this;
        }

        public Builder diffPkgHandler(AbsApkInfoHandler diffPkgHandler) {
            this.diffPkgHandler = diffPkgHandler;
            return this;
        }

        public Builder basePkgFileForDiffUpgrade(IBasePkgFile basePkgFile) {
            this.basePkgFile = basePkgFile;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
