package com.fenlatec.media.audio;

public class AudioRecorder {}
