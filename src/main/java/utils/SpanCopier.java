package utils;

public class SpanCopier {}
