package com.fenlatec.media.data.http.upload;

/**
 * One uploaded file and the address it is served at.
 */
public class UploadFile {
    private String url;

    public String getUrl() {
        return url;
    }
}
