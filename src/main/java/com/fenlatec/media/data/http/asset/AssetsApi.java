/*
 * Wraps the bond and company endpoints of the user service as static calls. Each call either
 * builds a map of string parameters or takes one from the caller, then passes it with a fixed URL
 * and the caller's RespCallback to HttpRequestManger. Numbers become strings by concatenation with
 * an empty string, so 12 is sent as "12". Most calls are GETs; postApplyAboutMore and
 * postInstrumentPrice are POSTs. The class holds no state, so calls are independent and may come
 * in any order. Each result reaches the caller only through the callback, which is typed with the
 * bean the endpoint maps to.
 */
package com.fenlatec.media.data.http.asset;

import com.fenlatec.media.data.bean.AssetBannerBean;
import com.fenlatec.media.data.bean.AssetCompanyBean;
import com.fenlatec.media.data.bean.AssetControlPersonListBean;
import com.fenlatec.media.data.bean.AssetDepthReadListBean;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetIconListBean;
import com.fenlatec.media.data.bean.AssetPassBondsListBean;
import com.fenlatec.media.data.bean.AssetValueListBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.AssetsFilterListBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.AssetsNewsListBean;
import com.fenlatec.media.data.bean.AssetsOrganBean;
import com.fenlatec.media.data.bean.AssetsPreDebtInfoBean;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;
import com.fenlatec.media.data.bean.FileDownLoadBean;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

public class AssetsApi {
    /**
     * 轮播图接口
     *
     * @param terminal 终端类型
     */
    public static void getBannerList(int terminal, RespCallback<AssetBannerBean> callback) {
        // The terminal type is sent as its decimal text, so 2 goes out as "2".
        Map<String, String> map = new HashMap<>();
        map.put("terminal", "" + terminal);
        HttpRequestManger.get("http://user.service.example/app-v3/newsbanner/getNewsBannerList", map, callback);
    }

    /**
     * @param hashMap 网络请求参数
     */
    public static void getIssuesList(Map<String, String> hashMap, RespCallback<AssetsListBean> callback) {
        // The caller's map is passed on unchanged, so the caller decides every query key, and the
        // same map object reaches HttpRequestManger.
        HttpRequestManger.get("http://user.service.example/app-v3/company/getDebenture", hashMap, callback);
    }

    /**
     * @param pageIndex 页码
     * @param pageSize  每页条数
     */
    public static void getNewsList(int pageIndex, int pageSize, RespCallback<AssetsNewsListBean> callback) {
        // Both paging values go as decimal text: pageIndex 1 with pageSize 10 sends pageIndex=1
        // and pageSize=10.
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getGoodReport", map, callback);
    }

    public static void getDebtFiltrateList(RespCallback<AssetsFilterListBean> callback) {
        // Takes no arguments, so a fresh empty map is sent rather than null.
        HttpRequestManger.get("http://user.service.example/app-v3/company/getDebtFiltrate", new HashMap<>(), callback);
    }

    /**
     * 获取债券详情
     *
     * @param debtId 债券id
     */
    public static void getAssetDetailInfo(long debtId, RespCallback<AssetsDetailsBean> callback) {
        Map<String, String> map = new HashMap<>();
        // The long id is appended to an empty string, so a value beyond int range, such as
        // 5000000000, is sent in full.
        map.put("debtId", debtId + "");
        HttpRequestManger.get("http://user.service.example/app-v3/company/getDebentureDetails", map, callback);
    }

    /**
     * 获取估值分析
     *
     * @param companyId 企业id
     */
    public static void getValuesAnalysisList(int companyId, RespCallback<AssetValueListBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Here companyId is an int, while the calls below take it as a String; both reach the map
        // as the same decimal text.
        map.put("companyId", "" + companyId);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getCompanyUnscramble", map, callback);
    }

    /**
     * 获取界面icon列表
     *
     * @param companyId 企业id
     */
    public static void getIconBannerList(int companyId, RespCallback<AssetIconListBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", "" + companyId);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getCompanyIcon", map, callback);
    }

    /**
     * 获取企业简介及其它
     *
     * @param companyId 企业id
     */
    public static void getCompanyIntroduce(String companyId, RespCallback<AssetCompanyBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Concatenating a String with "" yields the same text, but a null companyId becomes the
        // four-letter text "null" rather than a null value.
        map.put("companyId", "" + companyId);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getCompany", map, callback);
    }

    /**
     * 获取实际控制人
     *
     * @param companyId 企业id
     */
    public static void getControlPerson(String companyId, RespCallback<AssetControlPersonListBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", "" + companyId);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getControlPerson", map, callback);
    }

    /**
     * 获取深度阅读列表
     *
     * @param companyId 企业id
     */
    public static void getDepthReadList(String companyId, RespCallback<AssetDepthReadListBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Unlike the sibling methods, companyId is put directly, so a null id stays null in the
        // map instead of becoming the text "null".
        map.put("companyId", companyId);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getCompanyResource", map, callback);
    }

    /**
     * 获取附表文件列表
     *
     * @param companyId 企业id
     * @param pageIndex 页码
     * @param pageSize  每页条数
     */
    public static void getAttachFilesList(String companyId, int pageIndex, int pageSize, RespCallback<AssetFilesListBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Builds the same key set as getBondsInfoList; only the endpoint differs, so the two lists
        // page independently of each other.
        map.put("companyId", "" + companyId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        HttpRequestManger.get("http://user.service.example/app-v3/company/companyAttachment", map, callback);
    }

    /**
     * 过手债券列表
     *
     * @param companyId 企业id
     * @param pageIndex 页码
     * @param pageSize  每页条数
     */
    public static void getBondsInfoList(String companyId, int pageIndex, int pageSize, RespCallback<AssetPassBondsListBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", "" + companyId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        HttpRequestManger.get("http://user.service.example/app-v3/company/companyDebentureHistory", map, callback);
    }

    /**
     * 企业详情-申请调研-申请接口
     *
     * @param map            请求参数
     * @param interestedCont 感兴趣内容
     */
    public static void postApplyAboutMore(Map<String, String> map, int interestedCont, RespCallback<Object> callback) {
        // Writes into the caller's own map. That map keeps the interestContent key after the call,
        // and any earlier value under that key is replaced.
        map.put("interestContent", "" + interestedCont);
        HttpRequestManger.post("http://user.service.example/app-v3/company/applyAboutMore", map, callback);
    }

    /**
     * 机构详情
     *
     * @param organId 机构id
     */
    public static void getAssetOrganInfo(int organId, RespCallback<AssetsOrganBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("organId", organId + "");
        HttpRequestManger.get("http://user.service.example/app-v3/organ/getOrgan", map, callback);
    }

    /**
     * 获取预发债券列表
     *
     * @param map 参数
     */
    public static void getPreDebenturePage(Map<String, String> map, RespCallback<AssetsPreDebtListBean> callback) {
        // The caller's map supplies all filter and paging keys as they are.
        HttpRequestManger.get("http://user.service.example/app-v3/company/getPreDebenturePage", map, callback);
    }

    /**
     * 获取预发债券详情
     *
     * @param debtId 债券id
     */
    public static void getPreDebenture(Long debtId, RespCallback<AssetsPreDebtInfoBean> callback) {
        Map<String, String> map = new HashMap<>();
        // debtId is a boxed Long, so a null id is sent as the text "null" instead of throwing
        // here.
        map.put("debtId", "" + debtId);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getPreDebenture", map, callback);
    }

    /**
     * @param entityId 实体id
     * @param pageIndex 页码
     * @param pageSize 每页条数
     * @param type 类型
     */
    public static void getPotentialFilesList(long entityId, int type,int pageIndex, int pageSize, RespCallback<FileDownLoadBean> callback) {
        Map<String, String> map = new HashMap<>();
        // type comes second in the signature but is documented last, so argument order matters:
        // (42L, 1, 1, 20) sends entityId=42, type=1, pageIndex=1, pageSize=20.
        map.put("entityId", "" + entityId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("type", "" + type);
        HttpRequestManger.get("http://user.service.example/app-v3/company/commonAttachment", map, callback);
    }

    /**
     * 提交债券买入价
     */
    public static void postInstrumentPrice(Map<String, String> map, RespCallback<Object> callback) {
        // Posts the caller's map unchanged; the callback is typed Object, so no specific bean type
        // is requested for the reply.
        HttpRequestManger.post("http://user.service.example/app-v3/debentureInstrumentPrice/save", map, callback);
    }

}
