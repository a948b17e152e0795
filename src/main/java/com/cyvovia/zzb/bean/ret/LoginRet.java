/*
 * Carries the login answer: data holds the user and the list of their projects. User gives id,
 * userType, comId and isManager as ints plus the token string, so isManager is compared as a
 * number, not tested as a boolean. Both nested data classes are static, so a JSON reader can build
 * them directly.
 */
package com.cyvovia.zzb.bean.ret;

import com.cyvovia.zzb.bean.Project;

import java.util.List;

public class LoginRet extends CommonRet {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private User user;
        private List<Project> projectList;

        public User getUser() {
            return user;
        }

        public List<Project> getProjectList() {
            return projectList;
        }
    }

    public static class User {

        private int id;
        private int userType;
        private int comId;
        private int isManager;
        private String token;

        public int getId() {
            return id;
        }

        public int getUserType() {
            return userType;
        }

        public int getComId() {
            return comId;
        }

        public int getIsManager() {
            return isManager;
        }

        public String getToken() {
            return token;
        }
    }
}
