package com.fenlatec.media.scheme;

public class SchemeHandler {}
