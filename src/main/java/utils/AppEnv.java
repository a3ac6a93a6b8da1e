package utils;

public class AppEnv {}
