/*
 * Records one user action together with device and network details. The constructor captures the
 * device id, Android release, brand and model, network type and carrier when the object is
 * created. Callers then set the uid, source, action type and times through setters. eType starts
 * as android, and toString lists every field for logging.
 */
package com.fenlatec.media.data.bean;

import android.os.Build;
import android.text.TextUtils;

import com.fenlatec.media.utils.DeviceUtil;
import com.fenlatec.media.utils.NetworkUtils;

public class UserBehaviorBean extends SerializableBean{
    private long uid; //用户id
    private String eid; //设备id
    private String resource; //来源
    private String rType; //来源类型
    /**
     * Defaults to android, and seteType can overwrite it.
     */
    private String eType = "android"; //手机类型
    private String sVersion; //系统版本（安卓的type是安卓版本号）
    private String eVersion; //机型
    private String supplier; //运营商
    private String network; //网络类型
    private String opType; //行为类型 （搜索，观看时间）
    private long opStartTime;  //发生时间（毫秒）
    private long opEndTime; //操作时间长度

    /**
     * Device values are captured once, at creation, so a bean created before a network change
     * keeps the old network type and carrier.
     */
    public UserBehaviorBean() {
        if(TextUtils.isEmpty(eid)){
            eid = DeviceUtil.getDeviceId();
        }
        if(TextUtils.isEmpty(sVersion)){
            // Build.VERSION.RELEASE is the user-visible Android version string.
            sVersion = android.os.Build.VERSION.RELEASE;
        }
        if(TextUtils.isEmpty(eVersion)){
            // Joins brand and model with one space; for example, brand Foo and model Bar give "Foo
            // Bar".
            eVersion = Build.BRAND+" "+android.os.Build.MODEL;
        }
        // network and supplier have no emptiness check, so they are read from NetworkUtils on
        // every construction; what they hold with no connection depends on NetworkUtils.
        network = NetworkUtils.getNetworkType();
        supplier = NetworkUtils.getSupplier();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String getrType() {
        return rType;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    public String getsVersion() {
        return sVersion;
    }

    public void setsVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String geteVersion() {
        return eVersion;
    }

    public void seteVersion(String eVersion) {
        this.eVersion = eVersion;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public long getOpStartTime() {
        return opStartTime;
    }

    public void setOpStartTime(long opStartTime) {
        this.opStartTime = opStartTime;
    }

    public long getOpEndTime() {
        return opEndTime;
    }

    public void setOpEndTime(long opEndTime) {
        this.opEndTime = opEndTime;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, including the device values filled by the constructor.
        return "UserBehaviorBean{" +
                "uid=" + uid +
                ", eid='" + eid + '\'' +
                ", resource='" + resource + '\'' +
                ", rType='" + rType + '\'' +
                ", eType='" + eType + '\'' +
                ", sVersion='" + sVersion + '\'' +
                ", eVersion='" + eVersion + '\'' +
                ", supplier='" + supplier + '\'' +
                ", network='" + network + '\'' +
                ", opType='" + opType + '\'' +
                ", opStartTime=" + opStartTime +
                ", opEndTime=" + opEndTime +
                '}';
    }
}
