/*
 * Read-only upload settings with getters only. upload_type picks the upload target, and with it
 * which field group applies: the accessid, policy and signature set, or the ecloud_ set.
 */
package com.pelnelix.ventures.bean;

/**
 * 上传配置（getUploadConfigV2的data）：upload_type为oss（阿里云表单直传）、osstyy（天翼云）或local（本服务器）
 */
public class TMUploadConfig {
    private String upload_type;
    private String accessid;
    private String host;
    private String policy;
    private String signature;
    private String dir;
    private String cdn;
    private String ecloud_Endpoint;
    private String ecloud_AccessKey;
    private String ecloud_SecretKey;
    private String ecloud_Bucket;
    private String ecloud_Cdn;

    public String getUpload_type() {
        return upload_type;
    }

    public String getAccessid() {
        return accessid;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getDir() {
        return dir;
    }

    public String getCdn() {
        return cdn;
    }

    public String getEcloud_Endpoint() {
        return ecloud_Endpoint;
    }

    public String getEcloud_AccessKey() {
        return ecloud_AccessKey;
    }

    public String getEcloud_SecretKey() {
        return ecloud_SecretKey;
    }

    public String getEcloud_Bucket() {
        return ecloud_Bucket;
    }

    public String getEcloud_Cdn() {
        return ecloud_Cdn;
    }
}
