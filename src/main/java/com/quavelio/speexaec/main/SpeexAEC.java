/*
 * Declares the Java entry points of a native library named SpeexAEC, which the static block loads
 * when the class is first initialized. All the work happens in native code; the Java side only
 * passes ints and short sample arrays in and out.
 */
package com.quavelio.speexaec.main;

public class SpeexAEC
{
	static
	{
		// If the library cannot be found, this throws UnsatisfiedLinkError during class
		// initialization, before any native method is called.
		System.loadLibrary("SpeexAEC");
	}
	public SpeexAEC()
	{
	}
	public native int InitSpeexDsp(int nSampleRate,int nFrameSize,int nTailLength);
	public native int ExitSpeexDsp();
	public native int echoCapture(short[] inData,short[] outData);
	public native int echoPlayback(short[] inData);
	public native int SpeexAGCProcess(short[] inData);	
	public native int addPlayQueue(short[] inData,int nSize);
	public native short[] getPlayQueue();
	public native boolean isPlayQueueEmpty();	
	public native long getTimeStamp();
	public native short[] SpeexDspProcess(short[] inRecData,short[] inPlayData);
	
	public native int ResamplerInit(int channel,int inRate,int outRate,int quality);
	public native int ResamplerProcessInt(int resample,int channel,short[] inData,int nInRate,short[] outData,int[] outRate);
	public native int ResamplerDestory();
}
