package com.baidu.k12edu.upload;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

import java.util.List;

/**
 * Uploads the photos of a wrong question with its course and remarks, then removes the local
 * photo files, whether the upload succeeded or failed.
 */
public class PhotoCleaner extends CommonParams {

    public void upload(String courseId, String remarks, List<String> paths, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        String url = UrlConstants.UPLOAD_FILE_URL + params.toString();
        PhotoUploadRequest request = new PhotoUploadRequest(url, courseId, remarks, paths, callback,
                new DeleteFilesErrorListener(this, callback, paths));
        new NetworkDao().getRequestQueue().add(request);
    }
}
