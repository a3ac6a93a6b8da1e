/*
 * Builds intents that ask another installed app to show a downloaded PDF, Word, Excel or
 * PowerPoint file. Every public method ends in viewIntent, which wraps the path in a content URI
 * from FileUtils.providerUri, tags it with the document's MIME type and grants the receiving app
 * read access. The caller starts the returned intent.
 */
package com.fenlatec.media.utils;

import android.content.Intent;

import com.fenlatec.media.app.BaseApplication;

import java.io.File;

/**
 * 用系统中的应用打开下载的文档
 */
public class FileOpenUtil {

    private static final String PDF = "application/pdf";
    private static final String WORD = "application/msword";
    private static final String EXCEL = "application/vnd.ms-excel";
    private static final String PPT = "application/vnd.ms-powerpoint";

    /**
     * The data is a content URI through the app's file provider rather than a file URI.
     * FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths the
     * provider is configured for.
     */
    private static Intent viewIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a non-activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant, the viewer app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtils.providerUri(BaseApplication.getAppContext(), new File(path)), type);
        return intent;
    }

    public static Intent getPdfIntent(String path) {
        return viewIntent(path, PDF);
    }

    public static Intent getWordIntent(String path) {
        return viewIntent(path, WORD);
    }

    public static Intent getExcelIntent(String path) {
        return viewIntent(path, EXCEL);
    }

    public static Intent getPptIntent(String path) {
        return viewIntent(path, PPT);
    }

    /**
     * The get…FileIntent and create…Intent methods return exactly what the matching get…Intent
     * returns.
     */
    public static Intent getPdfFileIntent(String path) {
        return getPdfIntent(path);
    }

    public static Intent getWordFileIntent(String path) {
        return getWordIntent(path);
    }

    public static Intent getExcelFileIntent(String path) {
        return getExcelIntent(path);
    }

    public static Intent getPptFileIntent(String path) {
        return getPptIntent(path);
    }

    public static Intent createPdfIntent(String path) {
        return getPdfIntent(path);
    }

    public static Intent createWordIntent(String path) {
        return getWordIntent(path);
    }

    public static Intent createExcelIntent(String path) {
        return getExcelIntent(path);
    }

    public static Intent createPptIntent(String path) {
        return getPptIntent(path);
    }
}
