/*
 * Base Application that runs app-wide setup once and leaves module startup and shutdown to
 * subclasses. init stores the subclass's channel id, runs the channel and app initializers, then
 * calls initModules. release runs releaseModules before stopping the media server and statistics,
 * and onTerminate releases and then ends the process. getBuildType picks DEBUG, TEST or FORMAL
 * from the hash of the app's first signing certificate.
 */
package com.alnolia.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.alnolia.core.stats.StatsManager;
import com.alnolia.common.AppInitializer;
import com.alnolia.common.ChannelConfig;
import com.alnolia.mediaserver.MediaServer;

public abstract class KankanApplication extends Application {
    private static final String TAG = "KankanApplication";

    public static BuildType buildType = BuildType.FORMAL;

    public boolean isInited()
    {
    	return inited;
    }
    
    /**
     * Set at the start of init, before any setup step runs, so every later call only logs and
     * returns.
     */
    private boolean inited = false;


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Resources are released before the process is killed; System.exit is reached only if
        // killProcess returns.
        release();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);     
    }


    protected abstract int getChannelId();

    
    public void init()
    {
    	if(inited)
    	{
    		Log.d(TAG,"init(),INITED");
    		return;
    	}
    	inited = true;
    	Log.d(TAG,"init start initx");
    	

        // The channel id is stored in the shared config before either initializer runs.
        ChannelConfig.channelId = getChannelId();

        ChannelConfig.init(getApplicationContext());
        AppInitializer.init(getApplicationContext());
        
        initModules();

    }
    

    /**
     * Subclass modules are released first, then the media server and statistics; inited stays
     * true, so init won't run again in this process.
     */
    public void release() {
    	releaseModules();
    	MediaServer.stop();
    	StatsManager.release();
    }

    protected abstract void releaseModules();


    protected abstract void initModules();

    public enum BuildType {
        DEBUG, TEST, FORMAL
    };

    public BuildType getBuildType(Context context) {
        BuildType type = BuildType.FORMAL;

        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES).signatures; // 获取签名

            String signatureChars = "";

            for (int i = 0; i < signatures.length; ++i) // 拼接所有签名的字符形式
            {
                signatureChars = signatureChars + signatures[i].toCharsString();
            }

            // With no signatures, or after a NameNotFoundException, the type stays FORMAL.
            if (signatures.length > 0)
            {
                // Only signatures[0] decides: its hashCode is matched against three fixed values,
                // and any unmatched hash also yields DEBUG.
                int hashCode = signatures[0].hashCode();

                Log.d(TAG, "sig[0].hashcode:" + signatures[0].hashCode());

                if (hashCode == -1431552580) {
                    type = BuildType.FORMAL;
                } else if (hashCode == -1829478571) {
                    type = BuildType.TEST;
                } else if (hashCode == 1472662116) {
                    type = BuildType.DEBUG;
                } else {
                    type = BuildType.DEBUG;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return type;
    }
}
