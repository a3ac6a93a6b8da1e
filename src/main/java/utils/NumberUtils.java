package utils;

public class NumberUtils {}
