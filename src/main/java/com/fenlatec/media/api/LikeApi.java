package com.fenlatec.media.api;

public class LikeApi {}
