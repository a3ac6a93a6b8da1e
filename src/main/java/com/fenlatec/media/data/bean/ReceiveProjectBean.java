/*
 * Read-only nesting of three levels: the outer list holds ListBean groups, each group holds its
 * own list of ProjectListBean rows, and each row mixes the terms of a debt with a person's details
 * and an issuing company's profile. Reaching a row takes two getList calls, and either can return
 * null when that field was never assigned. Most values, including scale, rate and capital, arrive
 * as strings, so they must be parsed before any arithmetic or sorting by size.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class ReceiveProjectBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<ProjectListBean> list;

        public List<ProjectListBean> getList() {
            return list;
        }

        /**
         * The fields fall into three groups: debt terms from debtId to bondRating, with isAnalysis
         * as a plain int; a nickName with company, position and imgurl; and the issuer from
         * companyId to companyWebsite. Only debtId, isAnalysis and companyId are numeric.
         */
        public static class ProjectListBean {
            private int debtId;
            private String debtName;
            private String nickName;
            private String company;
            private String position;
            private String imgurl;
            /**
             * createTime is a string here, unlike the long createTime in ReportBean, so rows
             * cannot be ordered by time without parsing it first.
             */
            private String createTime;
            private int isAnalysis;
            private String deadline;
            private String issuingScale;
            private String couponRate;
            private String bondRating;
            private int companyId;
            private String companyName;
            private String companyIcon;
            private String industryName;
            private String companyEmploy;
            private String registrationCapital;
            private String companyWebsite;

            public int getDebtId() {
                return debtId;
            }

            public String getDebtName() {
                return debtName;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCompany() {
                return company;
            }

            public String getPosition() {
                return position;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsAnalysis() {
                return isAnalysis;
            }

            public String getDeadline() {
                return deadline;
            }

            public String getIssuingScale() {
                return issuingScale;
            }

            public String getCouponRate() {
                return couponRate;
            }

            public String getBondRating() {
                return bondRating;
            }

            public int getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyIcon() {
                return companyIcon;
            }

            public String getIndustryName() {
                return industryName;
            }

            public String getCompanyEmploy() {
                return companyEmploy;
            }

            public String getRegistrationCapital() {
                return registrationCapital;
            }

            public String getCompanyWebsite() {
                return companyWebsite;
            }
        }
    }
}
