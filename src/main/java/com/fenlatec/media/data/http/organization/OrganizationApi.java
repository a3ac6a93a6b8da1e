/*
 * Thin static wrappers over HttpRequestManger for organizations, research reports and follow
 * state. Each public method builds a fresh string map of parameters and passes it, with the
 * caller's callback unchanged, to get for the three list queries or to post for the four actions.
 * Paging goes through pageParams and the organ-targeted posts go through organParams, so each of
 * those keys is named in one place. Results reach the caller only through the callback, which is
 * typed per endpoint.
 */
package com.fenlatec.media.data.http.organization;

import com.fenlatec.media.data.bean.OrganDetailsListBean;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.bean.QueryAttentionStatusBean;
import com.fenlatec.media.data.bean.ReportListBean;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.NetworkConstants;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构、研报与关注相关接口
 */
public class OrganizationApi {

    /**
     * 获取机构列表
     *
     * @param organType 机构类型：0 全部，1 债券，2 基金，3 银行，4 资管，5 其他
     */
    public static void getOrganizationList(int organType, int pageIndex, int pageSize, RespCallback<OrganizationListBean> callback) {
        // pageParams returns a new map, so adding organType here does not touch any other call.
        // For example, organType 1, pageIndex 2 and pageSize 20 send organType=1, pageIdx=2 and
        // pageSize=20.
        Map<String, String> params = pageParams(pageIndex, pageSize);
        params.put("organType", String.valueOf(organType));
        HttpRequestManger.get(NetworkConstants.GET_ORGANIZATION_LIST, params, callback);
    }

    /**
     * 获取机构的研报列表
     */
    public static void getOrganReportList(int organId, int pageIndex, int pageSize, RespCallback<OrganDetailsListBean> callback) {
        Map<String, String> params = pageParams(pageIndex, pageSize);
        params.put("organId", String.valueOf(organId));
        HttpRequestManger.get(NetworkConstants.GET_ORGANIZATION_REPORT_LIST, params, callback);
    }

    /**
     * 获取研报列表
     */
    public static void getReportList(int pageIndex, int pageSize, RespCallback<ReportListBean> callback) {
        HttpRequestManger.get(NetworkConstants.GET_REPORT_LIST, pageParams(pageIndex, pageSize), callback);
    }

    /**
     * 查询关注状态
     *
     * @param id   机构或债券的id
     * @param type 1 机构，2 债券
     */
    public static void postQueryAttention(long id, int type, RespCallback<QueryAttentionStatusBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        HttpRequestManger.post(NetworkConstants.POST_QUERY_ATTENTION, params, callback);
    }

    /**
     * 关注或取消关注
     *
     * @param status 当前状态：0 未关注（提交后关注），1 已关注（提交后取消）
     */
    public static void postAddAttention(long id, int type, int status, RespCallback<Object> callback) {
        // status is sent exactly as given, so pass the state just read: a true result from
        // postQueryAttention becomes 1. Otherwise the request asks for the opposite of the
        // intended change.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(status));
        HttpRequestManger.post(NetworkConstants.POST_ADD_ATTENTION, params, callback);
    }

    /**
     * 今天能否再向机构发送债券项目
     */
    public static void postIsSendProject(int organId, RespCallback<Object> callback) {
        // Shares organParams with postSendDebtProject, so both send only organId under the same
        // key, and no project data travels with either request.
        HttpRequestManger.post(NetworkConstants.POST_IS_SEND_DEBT_PROJECT, organParams(organId), callback);
    }

    /**
     * 向机构发送债券项目
     */
    public static void postSendDebtProject(int organId, RespCallback<Object> callback) {
        HttpRequestManger.post(NetworkConstants.POST_SEND_DEBT_PROJECT, organParams(organId), callback);
    }

    /**
     * The key is pageIdx even though the argument is named pageIndex; both values go out as
     * decimal strings, for example pageIndex 0 as "0".
     */
    private static Map<String, String> pageParams(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIdx", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    private static Map<String, String> organParams(int organId) {
        Map<String, String> params = new HashMap<>();
        params.put("organId", String.valueOf(organId));
        return params;
    }
}
