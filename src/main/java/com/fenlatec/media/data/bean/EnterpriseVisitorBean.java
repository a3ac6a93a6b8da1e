/*
 * Holds visitor records in two levels: an outer list of groups, each holding its own list of
 * visitors with user id, visit time, auth flag, nickname, company, position and avatar. Reading
 * every visitor means iterating the outer list and then each group's inner list, null-checking
 * both since neither has an initializer.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class EnterpriseVisitorBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<VisitorListBean> list;

        public List<VisitorListBean> getList() {
            return list;
        }

        public static class VisitorListBean {
            private long userId;
            /**
             * visitTime is kept as text, so ordering or date arithmetic needs parsing first.
             */
            private String visitTime;
            private int isauth;
            private String nickname;
            private String company;
            private String position;
            private String avatar;

            public long getUserId() {
                return userId;
            }

            public String getVisitTime() {
                return visitTime;
            }

            public int getIsauth() {
                return isauth;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCompany() {
                return company;
            }

            public String getPosition() {
                return position;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
