package com.baidu.zuowen.ui.circle.bbs.model;

import android.graphics.Bitmap;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.circle.bbs.data.sendbbs.SENDBBSEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Type 0 posts a new thread (group_id, title, content) with the pictures given to putBitmapInTask,
 * each sent as a JPEG part under its key (pic_list[i]); the answer is a SENDBBSEntity.
 */
public class SendBBSModelFactory extends RequestQueue2 {

    private HashMap<String, Object> bitmaps = new HashMap<String, Object>();

    public SendBBSModelFactory(ResultListener listener) {
        super(listener);
    }

    /**
     * Null values (pictures no longer in memory) are skipped.
     */
    public void putBitmapInTask(HashMap<String, Object> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    protected BaseRequest createRequest(int type, HashMap<String, String> params) {
        if (type != 0) {
            return null;
        }
        final HashMap<String, Object> pictures = bitmaps;
        BaseRequest request = new BBSRequest(ApiUrls.naPostPath, BaseRequest.METHOD_POST) {
            @Override
            protected RequestBuilder buildParams() {
                RequestBuilder builder = super.buildParams();
                for (Map.Entry<String, Object> entry : pictures.entrySet()) {
                    if (entry.getValue() instanceof Bitmap) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        ((Bitmap) entry.getValue()).compress(Bitmap.CompressFormat.JPEG, 80, out);
                        builder.addStream(entry.getKey(), new ByteArrayInputStream(out.toByteArray()), out.size());
                    }
                }
                return builder;
            }

            @Override
            Object parse(String json) {
                SENDBBSEntity entity = new SENDBBSEntity();
                entity.parseJson(json);
                return entity;
            }
        };
        request.buildRequestParam(params);
        return request;
    }
}
