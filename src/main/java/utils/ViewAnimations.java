package utils;

public class ViewAnimations {}
