/*
 * Fastjson binding for a plugin update config response: a status block with a code and a message,
 * and a data block whose form_data holds a list of plugin entries. Each entry carries an id,
 * version codes, an MD5 string, a work flag, channels and a download URL, each mapped from the
 * JSON key named in its annotation.
 */
package com.baidu.k12edu.page.splash.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 插件更新配置实体
 */
public class PluginConfigEntity implements Serializable {

    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public ResultStatus mStatus;

    public static class ResultStatus {
        @JSONField(name = "code")
        public int code;
        /**
         * Typed as Object, so any JSON value under msg binds without a type mismatch.
         */
        @JSONField(name = "msg")
        public Object msg;
    }

    public static class DataEntity {
        @JSONField(name = "form_data")
        public FormDataEntity formData;

        public static class FormDataEntity {

            @JSONField(name = "plugin_data")
            public List<PluginEntity> pluginList;

            /**
             * The enabled field has no annotation, so only a JSON key spelled enabled would change
             * it from its default of true.
             */
            public static class PluginEntity {
                @JSONField(name = "plugin_id")
                public int pluginId;
                @JSONField(name = "MD5")
                public String md5;
                @JSONField(name = "isWork")
                public boolean work;
                @JSONField(name = "version_code")
                public int versionCode;
                @JSONField(name = "host_version_code")
                public int hostVersionCode;
                /**
                 * 渠道
                 */
                @JSONField(name = "channels")
                public String channels;
                @JSONField(name = "apk_down_url")
                public String apkDownUrl;

                /**
                 * 是否启用
                 */
                public boolean enabled = true;//默认开启插件逻辑
            }
        }
    }



}
