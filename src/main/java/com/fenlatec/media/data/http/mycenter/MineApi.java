/*
 * Wraps the personal-center, following, business-card, live-collection, settings and wallet
 * endpoints as static calls. Each builds a map of string fields, or passes null or an empty map
 * when there are none, and forwards it with the caller's RespCallback to HttpRequestManger.get or
 * post. Numeric arguments become decimal text through concatenation with "". The recharge,
 * withdrawal and asset methods target a separate payment service, while the rest target the user
 * service. None of these requests add the shared fields or sign used for account calls, and the
 * class holds no state beyond the TAG constant.
 */
package com.fenlatec.media.data.http.mycenter;

import com.fenlatec.media.data.bean.CattleBean;
import com.fenlatec.media.data.bean.OrderHistoryBean;
import com.fenlatec.media.data.bean.PersonalAssets;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineApi {

	public static final String TAG = "MineApi";

	// 获取个人中心计数
	public static void getCenterCount(RespCallback callback){
		// Passes null rather than an empty map, so how a missing parameter map is treated is left
		// to HttpRequestManger. getFocusMeCount, getMyFocusCount and getAuthAgain do the same.
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getCenterCount", null, callback);
	}

	//获取其他用户的个人中心计数
	public static void getOtherCenterCount(String userId, RespCallback callback){
		HashMap<String, String> params = new HashMap<>();
		params.put("userid",userId);
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getOtherHomeCount", params, callback);
	}
	// 获取关注我的人数
	public static void getFocusMeCount(RespCallback callback){
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getFocusMeCount", null, callback);
	}
	// 获取关注列表、关注我的
	public static void getFocusMeList(int pageIndex , String uId, RespCallback callback){
		// Sends the page under pageIdx, not the pageIdex spelling used by the icon-entry calls.
		// The uId is passed through unchanged.
		HashMap<String, String> parames = new HashMap<>();
		parames.put("pageIdx",pageIndex+"");
		parames.put("userId",uId);
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getFocusMeList", parames, callback);
	}

	//获取关注列表、type 1:我关注的  其他：我的粉丝
	public static void getFocusList(int pageIndex, int type, String uId, RespCallback callback){
		// Only type 1 selects the list of users being followed. Every other value, such as 0 or 2,
		// falls through to the followers list.
		if(type==1){
			getMyFoucsList(pageIndex,uId,callback);
		}else{
			getFocusMeList(pageIndex,uId,callback);
		}
	}
	// 获取我关注的人数
	public static void getMyFocusCount(RespCallback callback){
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getMyFocusCount", null, callback);
	}

	// 获取关注列表、我关注的
	public static void getMyFoucsList(int pageIndex, String uId,RespCallback callback){
		HashMap<String, String> parames = new HashMap<>();
		parames.put("pageIdx",pageIndex+"");
		parames.put("userId",uId);
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getMyFocusList", parames, callback);
	}

	// 获取用户信息
	public static void getUserInfo(String userId,RespCallback callback){
		// The field key is lowercase userid here, while the follow lists use userId.
		Map<String, String> map = new HashMap<>();
		map.put("userid", userId);
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getUserInfo", map, callback);
	}

	// 申请认证
	public static void certifyUser(String company,String position,String imgUrl,RespCallback callback){
		Map<String, String> map = new HashMap<>();
		map.put("company", company);
		map.put("position", position);
		map.put("imgurl", imgUrl);
		HttpRequestManger.post("http://user.service.example/caibo-v3/myCenter/addAuth", map, callback);
	}


	// 添加名片
	public static void addCard(String tel,String email,String address,String wechat,RespCallback callback){
		Map<String, String> map = new HashMap<>();
		map.put("tel", tel);
		map.put("email", email);
		map.put("address", address);
		map.put("wechat", wechat);
		HttpRequestManger.post("http://user.service.example/caibo-v3/myCenter/addCard", map, callback);
	}
	// 发送名片
	public static void sendCard(String ouid,String message,RespCallback callback){
		Map<String, String> map = new HashMap<>();
		map.put("ouid", ouid);
		map.put("message", message);
		HttpRequestManger.post("http://user.service.example/caibo-v3/myCenter/sendCard", map, callback);
	}

	// 获取名片列表
	public static void getCards(RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		// The page and view values are fixed, so this always asks for page "1" with isView "2" and
		// has no paging argument.
		map.put("pageIdx","1");
		map.put("isView","2");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getCards", map, callback);
	}

	//获取我的群聊列表
	public static void getGroupList(int pageIndex,int pageSize,RespCallback callback){
		HashMap<String,String> map = new HashMap<>();
		map.put("pageIdx",pageIndex+"");
		map.put("pageSize",pageSize+"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getMyGroupAll",map,callback);
	}

	//关注&取消关注 focusAction
	public static void focusAction(String uId,int optype,RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", uId);
		// optype is passed through as given, so which int means follow and which means unfollow is
		// set by the caller and the server.
		map.put("optype", optype+"");
		HttpRequestManger.post("http://user.service.example/caibo-v3/myCenter/focusAction", map, callback);
	}

	//个人中心直播页 我的直播列表
	public static void getMyLiveList(int pageIndex, RespCallback callback){
		// A raw HashMap is used, so the compiler does not check the key and value types. pageSize
		// is fixed at "10" for both live lists.
		HashMap parames = new HashMap<>();
		parames.put("pageIdx",pageIndex+"");
		parames.put("pageSize","10");
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/getUserLives",parames,callback);
	}

	//个人中心直播页 我的直播收藏列表
	public static void getMyCollectList(int pageIndex, RespCallback callback){
		HashMap parames = new HashMap<>();
		parames.put("pageIdx",pageIndex+"");
		parames.put("pageSize","10");
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/getUserCollectedLive",parames,callback);
	}

	//取消直播收藏
	public static void cancelCollectLive(long  liveId,RespCallback callback){
		HashMap parames = new HashMap<>();
		parames.put("liveId",liveId+"");
		// These live-collection changes go out as GET requests, with the id as decimal text, such
		// as 1001 becoming "1001".
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/cancelCollectLive",parames,callback);
	}

	//添加直播收藏
	public static void addCollectLive(long  liveId,RespCallback callback){
		HashMap parames = new HashMap<>();
		parames.put("liveId",liveId+"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/collectLive",parames,callback);
	}

	//设置直播权限
	public static void setLivePrivilege(long  liveId,int secret,RespCallback callback){
		HashMap parames = new HashMap<>();
		parames.put("liveId",liveId+"");
		parames.put("secret",secret+"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/setLivePrivilege",parames,callback);
	}

	//获取路演资料
	public static void getLiveFileList(long  liveId,RespCallback callback){
		HashMap parames = new HashMap<>();
		parames.put("liveId",liveId+"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/liveFileList",parames,callback);
	}

	//我的直播删除路演
	public static void deleteLive(long  liveId,RespCallback callback){
		HashMap parames = new HashMap<>();
		parames.put("liveId",liveId+"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/deleteLive",parames,callback);
	}

	//我的直播批量删除路演
	public static void batchDeleteLive(List<Long> ids,RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		// Each id is appended followed by a comma, so [3, 7] builds "3,7,". A null element throws
		// NullPointerException at longValue.
		for(Long id:ids){
			sb.append(id.longValue()).append(",");
		}
		// Drops the final comma, giving "3,7". An empty list leaves the builder empty, so this
		// call throws StringIndexOutOfBoundsException before any request, and callers must pass at
		// least one id.
		sb.deleteCharAt(sb.length() - 1);
		map.put("liveIdList", sb.toString());
		HttpRequestManger.post("http://user.service.example/caibo-v3/live/batchDeleteLive", map, callback);
	}

	//我的直播-批量取消收藏路演
	public static void batchDeleteCollection(List<Long> ids,RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		// With no comma removal, [3, 7] is sent as "3,7," and an empty list is sent as an empty
		// string.
		for(Long id:ids){
			sb.append(id.longValue()).append(",");
		}
		map.put("liveIdList", sb.toString());
		HttpRequestManger.get("http://user.service.example/caibo-v3/live/batchCancelCollectLive", map, callback);
	}

	//修改开关设置
	public static void switchChange(int tagType,int openType,RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		map.put("tagType",tagType+"");
		map.put("openType",openType+"");
		HttpRequestManger.post("http://user.service.example/caibo-v3/myCenter/switchChange", map, callback);
	}

	//设置是否开启约见功能
	public static void openMeeings(int openMeetings,RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		map.put("openMeeings",openMeetings+"");
		HttpRequestManger.post("http://user.service.example/caibo-v3/user/openMeeings", map, callback);
	}

	public static void getOtherPeopleHome(long minId,long userId,int pageSize,RespCallback callback){
		HashMap<String, String> map = new HashMap<>();
		// All three numbers are sent as decimal text. minId and pageSize are passed on as given,
		// with no defaults.
		map.put("minId", minId +"");
		map.put("userId", userId +"");
		map.put("pageSize", pageSize +"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/topic/getUserHomeList", map, callback);
	}

	public static void getAuthAgain(RespCallback callback){
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getUserAuth", null, callback);
	}

	/**
	 * Same path and key as getOtherCenterCount, but it takes the id as a long and formats it here.
	 */
	public static void getOtherHomeCount(long userId,RespCallback callback){
		HashMap<String,String> map = new HashMap<>();
		map.put("userid", userId +"");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getOtherHomeCount", map, callback);
	}

	//获取牛豆充值列表
	public static void getChargeComboList(int maxSize, RespCallback<CattleBean> callback){
		HashMap<String,String> map = new HashMap<>();
		// maxSize is forwarded as given, and the response is typed as CattleBean.
		map.put("maxSize", maxSize+"");
		HttpRequestManger.get("http://pay.service.example/pay-v3/recharge/rechargeComboList", map, callback);
	}


	//获取牛豆充值支付宝订单
	public static void getALiOrderGenerate(long userId,String combo, RespCallback<String> callback){
		HashMap<String,String> map = new HashMap<>();
		map.put("uid", userId+"");
		// Concatenating a null combo with "" sends the four-letter text "null", not an empty
		// value.
		map.put("combo", combo+"");
		// system and sysVersion are fixed strings here and in getWeChatOrderGenerate and
		// postWithdraw.
		map.put("system", "2");
		map.put("sysVersion", "25");
		HttpRequestManger.get("http://pay.service.example/pay-v3/recharge/aliOrderGenerate", map, callback);
	}

	//获取微信充值订单
	public static void getWeChatOrderGenerate(long userId,String combo, RespCallback<String> callback){
		// Builds the same fields as the Alipay order method and differs only in the target path.
		// The response is typed as String.
		HashMap<String,String> map = new HashMap<>();
		map.put("uid", userId+"");
		map.put("combo", combo+"");
		map.put("system", "2");
		map.put("sysVersion", "25");
		HttpRequestManger.get("http://pay.service.example/pay-v3/recharge/wechatOrderGenerate", map, callback);
	}

	//获取提现记录列表
	public static void getUserOrderHistory(int pageIdx,int pageSize, RespCallback<OrderHistoryBean> callback){
		HashMap<String,String> map = new HashMap<>();
		map.put("pageIdx", pageIdx+"");
		map.put("pageSize", pageSize+"");
		HttpRequestManger.get("http://pay.service.example/pay-v3/assetManage/withdrawHistory", map, callback);
	}
	//获取个人资产
	public static void getAssetManage(RespCallback<PersonalAssets> callback) {
		Map<String, String> map = new HashMap<>();
		// An empty map rather than null is passed, so the request goes out with no fields.
		HttpRequestManger.get("http://pay.service.example/pay-v3/assetManage/asset", map, callback);
	}

	//提取收益
	public static void postWithdraw(RespCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		// The request carries only the two fixed fields and no amount.
		params.put("system", "2");
		params.put("sysVersion", "25");
		HttpRequestManger.post("http://pay.service.example/pay-v3/assetManage/withdraw", params, callback);
	}

	// 获取收到的债权项目列表
	public static void getReceiveProjectList(int type, int pageIndex, int pageSize, RespCallback callback) {
		Map<String, String> map = new HashMap<>();
		// The type argument is sent under the key userId, so whatever int the caller passes as
		// type reaches the server as that field.
		map.put("userId", type + "");
		map.put("pageIdx", pageIndex + "");
		map.put("pageSize", pageSize + "");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getRecevicedDebenture", map, callback);
	}

	//获取企业访客
	public static void getCorporateVisitorsList(int pageIndex, int pageSize, RespCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("pageIdx", pageIndex + "");
		map.put("pageSize", pageSize + "");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getCorporateVisitors", map, callback);
	}

	/*我的关注_债权列表*/
	public static void getMineAttentionDebtList(int pageIndex, int pageSize, RespCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("pageIdx", pageIndex + "");
		map.put("pageSize", pageSize + "");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getAttentionDebt", map, callback);
	}

	/*我的关注_机构列表*/
	public static void getMineAttentionOrganList(int pageIndex, int pageSize, RespCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("pageIdx", pageIndex + "");
		map.put("pageSize", pageSize + "");
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getAttentionOrgan", map, callback);
	}

	/*获取续期卡数量*/
	public static void getRenewalCardNum(RespCallback callback) {
		// Sends a GET with an empty map. The count comes back through the untyped callback.
		Map<String, String> map = new HashMap<>();
		HttpRequestManger.get("http://user.service.example/caibo-v3/myCenter/getRenewalCardNum", map, callback);
	}

}
