package com.baidu.k12edu.page.paper.papercover.listener;

/**
 * On failure or no cover, hasCover is false and paperEntity is null.
 */
public interface PaperCoverListener {

    /**
     * 是否有封面的回调
     * @param hasCover  是否有封面
     * @param paperEntity  返回一些数据，目前返回试卷实体
     */
    public void onCoverResult(boolean hasCover, Object paperEntity);
}
