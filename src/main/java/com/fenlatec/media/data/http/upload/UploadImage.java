package com.fenlatec.media.data.http.upload;

import com.fenlatec.media.data.bean.ImagePostListBean;

/**
 * One uploaded image (thumbUrl, originalUrl), the same item that the square's image upload
 * answers with.
 */
public class UploadImage extends ImagePostListBean.ImageBean {
}
