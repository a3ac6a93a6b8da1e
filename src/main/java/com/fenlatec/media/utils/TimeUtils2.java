/*
 * Builds sample message headers and turns timestamps into display text: relative labels such as
 * minutes, hours or days ago, plain dates, or today, yesterday and day-before labels. Formatting
 * uses SimpleDateFormat with the default locale and time zone. String inputs must parse as a long,
 * or Long.valueOf throws NumberFormatException.
 */
package com.fenlatec.media.utils;

import com.fenlatec.media.data.bean.MessageHeadModel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeUtils2 {
    public static final int MOCK_MESSAGE_COUNT = 30;

    /**
     * TODO:此方法为产生模拟数据的方法
     */
    public static List<MessageHeadModel> getMockMessages() {

        int count = MOCK_MESSAGE_COUNT;
        List<MessageHeadModel> list = new ArrayList<MessageHeadModel>();
        // Produces 30 entries: indices 0–4 are labelled today, 5–14 yesterday, 15–24 the day
        // before, and 25–29 a fixed date.
        for (int i = 0; i < count; i++) {
            if (i < 5) {
                list.add(new MessageHeadModel("今天", "name" + i, "gender" + i, "profession" + i));
            } else if (i < 15) {
                list.add(new MessageHeadModel("昨天", "name" + i, "gender" + i, "profession" + i));
            } else if (i < 25) {
                list.add(new MessageHeadModel("前天", "name" + i, "gender" + i, "profession" + i));
            } else {
                list.add(new MessageHeadModel("2012.12.12", "name" + i, "gender" + i, "profession" + i));
            }
        }
        return list;
    }

    //转换为相对时间描述(秒或毫秒时间戳)
    public static String formatRelativeTime(String timeValue) {
        String timeStamp = timeValue;
        // A value from 1e9 up to, but not including, 1e12 is taken as seconds and gets three zeros
        // appended; e.g. "1500000000" becomes 1500000000000 ms, while smaller values are used
        // unchanged as milliseconds.
        if ((Long.valueOf(timeValue) / Long.valueOf("1000000000000") < 1)
                && (Long.valueOf(timeValue) / Long.valueOf("1000000000")) >= 1) {
            timeStamp += "000";
        }

        Timestamp given    = new Timestamp(Long.valueOf(timeStamp));
        Timestamp current   = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        String givenDate   = df.format(given);
        long    diff     = current.getTime() - given.getTime();
        long    days     = diff / (1000 * 60 * 60*24);

        String  relativeTime="";
        // Under three days, a gap of 1–2 whole days gives a days-ago label, otherwise hours, then
        // minutes, then the just-now label; e.g. a 26-hour gap gives 1 day and a 5-hour gap gives
        // 5 hours. Future times make diff negative and fall through to the just-now label.
        if ((diff / (1000 * 60 * 60 * 24))<3) {
            if(days <= 2 && days >= 1){
                relativeTime=days+"天前";
            }else{
                long hours=(diff / (1000 * 60 * 60));
                if(hours>=1){
                    relativeTime=hours+"小时前";
                }else{
                    long minutes=(diff / (1000 * 60));
                    if(minutes>=1){
                        relativeTime=minutes+"分钟前";
                    }else{
                        relativeTime="刚刚";
                    }
                }
            }
        } else{
            relativeTime=givenDate;
        }
        return relativeTime;
    }

    /**
     * 将时间戳格式成需要的显示格式
     */
    public static String formatRelativeSeconds(long timeStamp) {
        // The input is always treated as seconds here, with no digit-count check.
        Timestamp given      = new Timestamp(timeStamp*1000);
        Timestamp current     = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // Both times and the day count are printed to standard output on every call.
        System.out.println("传递过来的时间:"+df.format(given));
        System.out.println("现在的时间:"+df.format(current));
        long    diff       =current.getTime()-given.getTime();
        System.out.println("天数:"+diff/(1000*60*60*24));

        String  relativeTime="";
        if ((diff/(1000*60*60*24))<3)
        {   long days=(diff/(1000*60*60*24));
            if(days<=2&&days>=1)
            {
                relativeTime=days+"天前";
            }
            else
            {
                long hours=(diff/(1000*60*60));
                if(hours>=1)
                {
                    relativeTime=hours+"小时前";
                }else
                { long minutes=(diff/(1000*60));
                    if(minutes>=1)
                    {
                        relativeTime=minutes+"分钟前";
                    }
                    else
                    {
                        relativeTime="刚刚";
                    }
                }
            }
        }
        else
        {  String time=df.format(given);
            // Older times show both date and time, with two spaces between them in the pattern.
            relativeTime=time;
        }
        return relativeTime;
    }


    public static String formatDate(String timeValue) {
        String timeStamp = timeValue;
        // Uses the same seconds-or-milliseconds rule as formatRelativeTime.
        if ((Long.valueOf(timeValue) / Long.valueOf("1000000000000") < 1)
                && (Long.valueOf(timeValue) / Long.valueOf("1000000000")) >= 1) {
            timeStamp += "000";
        }
        Timestamp given=new Timestamp(Long.valueOf(timeStamp));
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        String givenDate=df.format(given);//传递过来的时间
        return givenDate;
    }

    //返回今天、昨天、前天或日期
    public static String formatDayLabel(long timeMillis) {
        String dayStr;
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // Subtracts the hours, minutes and seconds already passed today plus the sub-second part
        // of now, giving local midnight; e.g. at 13:20:05.250 it removes 48005000 ms and 250 ms.
        long todayStartTime = now - (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds()) * 1000 - now % 1000;
        // Any future time also counts as today.
        if (timeMillis >= todayStartTime) {
            dayStr = "今天";
        } else {
            long yesterdayStartTime = todayStartTime - 24 * 60 * 60 * 1000;
            if (timeMillis >= yesterdayStartTime) {
                dayStr = "昨天";
            } else {
                // The same variable is moved back another 24 hours to mark the start of the day
                // before yesterday.
                yesterdayStartTime -= 24 * 60 * 60 * 1000;
                if (timeMillis >= yesterdayStartTime) {
                    dayStr = "前天";
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    dayStr = format.format(new Date(timeMillis));
                }
            }
        }
        return dayStr;
    }
}
