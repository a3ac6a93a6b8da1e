package com.fenlatec.media.log;

public class LogUtil {}
