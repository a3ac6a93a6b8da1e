/*
 * Reads JPEG and PNG entries from the external MediaStore, either one file on the calling thread
 * or whole lists and folders on an AsyncTask. Each asynchronous load first cancels the task held
 * in currentTask, so a superseded query that has not finished never calls back. QueryTask runs the
 * query off the main thread, turns a null result or a thrown exception into Callback2.onError, and
 * delivers anything else to onSuccess on the main thread.
 */
package com.fenlatec.media.activity.square;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocalImageLoader {
    private Context context;
    private AsyncTask currentTask;
    public LocalImageLoader(Context context) {
        this.context = context;
    }

    /**
     * 根据图片file找到其三个关键信息，若未找到对应图片，返回null
     *
     * @return ImageItem,若未找到将为null
     */
    public LocalImageLoader.ImageItem findImage(File f) {
        ContentResolver cr = context.getContentResolver();
        Cursor cur;

        // Matches the absolute path exactly; only non-empty jpg, jpeg or png rows qualify, and
        // with several matches the most recently modified one is taken.
        cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, "_size>0 and _data=? and (mime_type=? or mime_type=? or mime_type=? )", new String[]{f.getAbsolutePath(), "image/jpg", "image/jpeg", "image/png"}, "date_modified desc");
        LocalImageLoader.ImageItem imageItem = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                imageItem = new LocalImageLoader.ImageItem();
                imageItem.path = cur.getString(0);
                imageItem.bucketId = cur.getString(1);
                imageItem.bucketName = cur.getString(2);
            }
            cur.close();
        }
        return imageItem;
    }

    /**
     * 加载所有手机存储的照片，包括其 path,bucketId,bucketName
     */
    public void loadAllImages(Callback2<List<ImageItem>> callback) {
        cancelTask();
        currentTask = new QueryTask<Void, List<ImageItem>>(this.context, callback) {
            @Override
            protected List<ImageItem> query(WeakReference<Context> contextRef, Void... params)
                    {
                 // contextRef.get() returns null once the context is collected; the
                 // NullPointerException that follows is caught in doInBackground and reported
                 // through onError.
                 Cursor cur = contextRef.get().getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, "_size>0 and (mime_type=? or mime_type=? or mime_type=? )", new String[]{"image/jpg", "image/jpeg", "image/png"}, "date_modified desc");
                if (cur != null) {
                    List<ImageItem> images = new ArrayList<>();
                    // Starting before the first row, moveToNext visits every row newest first; an
                    // empty result gives an empty list, which still counts as success.
                    while (cur.moveToNext()) {
                        ImageItem item = new ImageItem();
                        item.path = cur.getString(0);
                        item.bucketId = cur.getString(1);
                        item.bucketName = cur.getString(2);
                        images.add(item);
                    }
                    cur.close();
                    return images;
                }else return null;
            }
        }.execute();
    }

    /**
     *加载所有相册，返回的相册中的相册名、相册id、相册封面将不为null，
     * 其余项可能为null
     */
    public void loadFolders(Callback2<List<ImageFolder>> callback) {
        cancelTask();
        currentTask = new QueryTask<Void,List<ImageFolder>>(this.context, callback) {
            @Override
            protected List<ImageFolder> query(WeakReference<Context> contextRef, Void... params) {
                // The selection text ends in a group by on bucket_id, so each row is one bucket
                // and count(*) is its image count; the cover is the DATA of whichever row the
                // grouping keeps.
                Cursor cur =   contextRef.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_MODIFIED, "count(*) as count", MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, "mime_type=? or mime_type=? or mime_type=? ) and _size>0 group by (bucket_id", new String[]{"image/jpg", "image/jpeg", "image/png"}, "date_modified desc");
                if (cur != null) {
                    List<ImageFolder> folders = new ArrayList<>();
                    while (cur.moveToNext()) {
                        ImageFolder folder = new ImageFolder();
                        // A null DATA makes new File throw, which fails the whole load through
                        // onError rather than skipping that bucket.
                        folder.dirPath = new File(cur.getString(0)).getParent();
                        folder.coverPath = cur.getString(0);
                        folder.bucketId = cur.getString(1);
                        folder.imageCount = cur.getInt(3);
                        folder.name = cur.getString(4);
                        folders.add(folder);
                    }
                    cur.close();
                    return folders;
                }else return null;
            }
        }.execute();

    }

    /**
     * 加载相册中的所有照片
     */
    public void loadFolderImages(Callback2<ImageFolder> callback, ImageFolder imageFolder) {
        cancelTask();
        // Both shortcut branches answer synchronously, before any task exists; a folder that
        // already has a directory and at least one image is returned as is.
        if (imageFolder == null) {
            callback.onSuccess(null);
        }else if((imageFolder.dirPath != null) && (imageFolder.images != null) && (imageFolder.images.size() > 0)) {
            callback.onSuccess(imageFolder);
        }else {
            currentTask = new QueryTask<ImageFolder,ImageFolder>(this.context, callback) {
                @Override
                protected ImageFolder query(WeakReference<Context> contextRef, ImageFolder... params) {
                    ContentResolver cr= contextRef.get().getContentResolver();
                    ImageFolder imgFolder = params[0];
                    Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, "bucket_id=? and (mime_type=? or mime_type=? or mime_type=? ) ", new String[]{imgFolder.bucketId, "image/jpg", "image/jpeg", "image/png"}, "date_modified desc");
                    if (cur != null) {
                        List<ImageItem> images = new ArrayList<>();
                        ImageItem imageItem;
                        while (cur.moveToNext()) {
                            imageItem = new ImageItem();
                            imageItem.path = cur.getString(0);
                            images.add(imageItem);
                        }
                        cur.close();
                        // The list is stored on the folder passed in, so a later call with the
                        // same folder takes the cached branch when its dirPath is set; an empty
                        // list means querying again next time.
                        imgFolder.images = images;
                    }

                    // With a null cursor the folder comes back unchanged and still counts as
                    // success, since only a null result is treated as an error.
                    return imgFolder;
                }
            }.execute(imageFolder);
        }
    }

public void cancelTask() {
    // cancel(true) may interrupt the worker, and a cancelled AsyncTask skips onPostExecute, so its
    // callback is not invoked.
    if (currentTask != null) currentTask.cancel(true);
}

    public static class ImageFolder {
        public String dirPath;
        public String coverPath;
        public String bucketId;
        public String name;
        public List<LocalImageLoader.ImageItem> images;
        public int imageCount;

    }

    public static class ImageItem {
        public String path;
        public String bucketId;
        public String bucketName;
        public int index;
        public int position;
    }

    public interface Callback2<T> {
        void onSuccess(T t);

        void onError(Exception e);
    }

    /**
     * An inner class, so each task also holds its LocalImageLoader; the context is kept only
     * through a weak reference.
     */
    abstract class QueryTask<P,T> extends AsyncTask<P, Integer,T> {
        private WeakReference<Context> contextRef;
        private Callback2<T> callback;
        private Exception error;


        QueryTask(Context context, Callback2<T> callback) {
            this.contextRef = new WeakReference(context);
            this.callback = callback;
        }

        @Override
        protected T doInBackground(P... params) {
            try {
                return query(this.contextRef, params);
            } catch (Exception e) {
                this.error = e;
                return null;
            }
        }

        /**
         * error stays null when query simply returned null, so onError can receive a null
         * exception.
         */
        @Override
        protected void onPostExecute(T result) {
            if (this.callback != null) {
                if (result == null) {
                    this.callback.onError(this.error);
                } else {
                    this.callback.onSuccess(result);
                }
            }

        }

        abstract T query(WeakReference<Context> contextRef, P... params);
    }
}
