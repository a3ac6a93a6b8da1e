package utils;

public class ScreenUtil {}
