/*
 * Describes the JSON reply of the note catalog request as a tree of public fields that fastjson
 * binds by the names in each @JSONField annotation. The reply has a status block with a code and
 * message, and a data block whose ret object holds the note id, totals, catalog entries, prices,
 * favourite flag, course, a champion profile, mail-exchange state and page urls. NoteInfoCallback
 * fills it with JSONObject.parseObject on the whole reply, so a key absent from the reply leaves
 * its field at the Java default: null, 0 or false. Every nested class is Serializable, which Java
 * serialization needs for each object reachable from the root.
 */
package com.baidu.k12edu.page.note.entity.noteinfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获得笔记目录的实体类
 */

public class NoteInfoEntity implements Serializable {

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {

        @JSONField(name = "ret")
        public RetEntity mRet;

        public static class RetEntity implements Serializable {

            @JSONField(name = "nid")
            public String mNid;

            /**
             * Kept as a String, unlike the int mCtotal of each catalog entry, so the total reaches
             * callers in the reply's own text form.
             */
            @JSONField(name = "ntotal")
            public String mNtotal;

            @JSONField(name = "catalog")
            public List<CatalogEntity> mCatalog;

            /**
             * Both prices are primitive ints, so a missing or null key reads as 0 rather than
             * null; callers cannot tell a free item from an absent price.
             */
            @JSONField(name = "online_read_price")
            public int mOnlineReadPrice;

            @JSONField(name = "download_price")
            public int mDownloadPrice;

            @JSONField(name = "exchange_num")
            public String mExchangeNum;

            @JSONField(name = "fav")
            public boolean mFav;

            @JSONField(name = "course")
            public String mCourse;

            @JSONField(name = "course_id")
            public String mCourseId;

            @JSONField(name = "champion")
            public ChampionEntity mChampion;

            /**
             * The mail_exchange group carries a status flag, the last and current addresses, and
             * whether the mail was sent; each boolean defaults to false when its key is absent.
             */
            @JSONField(name = "mail_exchange")
            public boolean mExchangeEmailStatus;

            @JSONField(name = "mail_exchange_mail_addr_last")
            public String mLastEmailAddress;

            @JSONField(name = "mail_exchange_mail_addr")
            public String mExchangeEmailAddress;

            @JSONField(name = "mail_exchange_send_mail")
            public boolean mExchangeSendEmialResult;

            @JSONField(name = "pages")
            public List<PagesEntity> mPages;


            /**
             * One chapter of the catalog, identified by cid, with its name, item count and version
             * number.
             */
            public static class CatalogEntity implements Serializable {
                @JSONField(name = "cid")
                public String mCid;

                @JSONField(name = "cname")
                public String mCname;

                @JSONField(name = "ctotal")
                public int mCtotal;

                @JSONField(name = "version")
                public int mVersion;
            }

            public static class ChampionEntity implements Serializable {

                @JSONField(name = "uid")
                public String mUid;

                @JSONField(name = "uname")
                public String mUname;

                @JSONField(name = "course_type")
                public String mCourseType;

                @JSONField(name = "course_type_id")
                public String mCourseTypeId;

                @JSONField(name = "sort")
                public String mSort;

                @JSONField(name = "score")
                public String mScore;

                @JSONField(name = "senior")
                public String mSenior;

                @JSONField(name = "college")
                public String mCollege;

                @JSONField(name = "province")
                public String mProvince;

                @JSONField(name = "picture")
                public String mPicture;
            }

            /**
             * Only the url of each page is bound; any other keys in a page object are ignored by
             * the binding.
             */
            public static class PagesEntity implements Serializable {

                @JSONField(name = "url")
                public String mUrl;

            }

        }
    }

    public static class StatusEntity implements Serializable {

        /**
         * Bound from status.code; the callbacks in this package read the code from the raw JSON
         * instead, so this field matters only to code holding the entity.
         */
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }


}
