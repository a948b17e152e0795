/*
 * Adds a list of tag job rows whose fields use underscores, such as key_code and job_name, unlike
 * the camel case used elsewhere.
 */
package com.cyvovia.zzb.bean.response;

import java.util.List;

public class TagJobsResponse extends BaseResponse {
    public List<DataEntity> data;

    public static class DataEntity {
        public int creator;
        public String create_name;
        public int id;
        public int is_del;
        public String create_time;
        public String label;
        public int level;
        public int modifier;
        public String modify_name;
        public int project_id;
        public int status;
        public String job_name;
        public String update_time;
        public String key_code;
        /**
         * Starts false for each row. It is the only camel-case field here, unlike the
         * underscore-named fields above it.
         */
        public boolean isChecked = false;
    }
}
