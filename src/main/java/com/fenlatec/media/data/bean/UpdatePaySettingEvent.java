/*
 * Holds a setting time string, a coin amount and a combo id, with no logic beyond getters and
 * setters.
 */
package com.fenlatec.media.data.bean;

/**
 * 支付设置后更新界面
 **/
public class UpdatePaySettingEvent
{
    /**
     * Only this field has the m prefix; its accessors drop it, as in getSettingTime and
     * setSettingTime.
     */
    private String mSettingTime; //设置的时间
    private int coin; //所需币的数量
    private int comboId; //视频的ID

    public String getSettingTime()
    {
        return mSettingTime;
    }

    public void setSettingTime(String settingTime)
    {
        mSettingTime = settingTime;
    }

    public int getCoin()
    {
        return coin;
    }

    public void setCoin(int coin)
    {
        this.coin = coin;
    }

    public int getComboId()
    {
        return comboId;
    }

    public void setComboId(int comboId)
    {
        this.comboId = comboId;
    }
}
