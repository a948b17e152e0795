/*
 * Wraps a page of replies, each carrying its rectifyId, an int parent, and both a raw createTime
 * and a formatted formatTime string.
 */
package com.cyvovia.zzb.bean.response;

import java.util.List;

public class RectifyReplyListResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity {
        public int total;
        public List<ReplyListEntity> result;

        /**
         * Nested two levels deep, so outside code names it
         * RectifyReplyListResponse.DataEntity.ReplyListEntity.
         */
        public static class ReplyListEntity {
            public int id;
            public int userId;
            public String userName;
            public String replyContent;
            public int parent;
            public int status;
            public int rectifyId;
            public String createTime;
            public String formatTime;
            public String userCode;
            public String replyPhoto;
        }
    }
}
