/*
 * Takes a loaded question list and rebuilds the fragment's paging state from it. A zero count or a
 * null or empty list goes to onLoadFailed, which hands the error to the fragment. Otherwise the
 * list goes to the adapter. When a current web state exists, one KaotiAnswerEntity is built per
 * question into entityMap, the selected sub-page index is clamped into range, and the title,
 * question, pagers and scroll state are reset to that index. Nothing happens while the fragment is
 * detached.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class QuestionListLoadListener implements IListLoadDataListener<KaotiEntity> {
    final NewCuotiDetailBaseFragment fragment;
    QuestionListLoadListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<KaotiEntity> list, int count, Object obj) {
        if (fragment.isAttached()) {
            // The count is stored before the check, so a zero total is still recorded before
            // failure is reported.
            fragment.totalCount = count;
            if (fragment.totalCount == 0 || list == null || list.isEmpty()) {
                // The empty case reuses the failure path with error code -1.
                onLoadFailed(-1);
            } else {
                if (fragment.footerCard != null) {
                    fragment.footerCard.setTiCount(fragment.totalCount);
                }
                fragment.kaotiList = list;
                fragment.kaotiAdapter.setData(list);
                fragment.queStatus = NewCuotiDetailBaseFragment.QueStatus.ANALYSIS;
                fragment.kaotiAdapter.notifyDataSetChanged();
                // The adapter's primary view is cast to NewKaotiDetailView and may be null, which
                // the check below guards against.
                NewKaotiDetailView detailView = (NewKaotiDetailView) fragment.kaotiAdapter.getPrimaryView();
                // The pager may lay out its first page only after this call; the page's own
                // onPageFinished then takes its WebView.
                if (fragment.currentWebState != null) {
                    if (detailView != null) {
                        fragment.currentWebState.webView = detailView.getWebView();
                    }
                    fragment.hideLoadingView();
                    fragment.hideTransparentLoading();
                    fragment.hideEmptyView();
                    // Per-list state is reset here, and entityMap is cleared so entries from an
                    // earlier list cannot linger under the same indices.
                    fragment.guideShown = false;
                    fragment.currentIndex = 0;
                    fragment.entityMap.clear();
                    for (int index = 0; index < fragment.kaotiList.size(); index++) {
                        // Each item is cast to CuotiDetailEntity, so the loaded list must hold
                        // only that subtype.
                        CuotiDetailEntity cuotiEntity = (CuotiDetailEntity) fragment.kaotiList
                                .get(index);
                        KaotiAnswerEntity answerEntity = new KaotiAnswerEntity();
                        answerEntity.qid = cuotiEntity.mId;
                        answerEntity.courseId = cuotiEntity.mCourseId;
                        answerEntity.answerText = cuotiEntity.mCourse;
                        answerEntity.templateType = cuotiEntity.mTypeId;
                        answerEntity.score = cuotiEntity.mScore;
                        answerEntity.difficulty = cuotiEntity.mDifficulty;
                        answerEntity.retryCount = cuotiEntity.subQueNum;
                        answerEntity.kpId1 = cuotiEntity.kpId1;
                        answerEntity.kpId3 = cuotiEntity.kpId3;
                        JSONArray jsonArray = new JSONArray();
                        for (int subIndex = 0; subIndex < answerEntity.retryCount; subIndex++) {
                            jsonArray.add(Integer.valueOf(0));
                        }

                        JSONObject answerJson = null;
                        // If parsing fails, the error is sent to ExceptionUploader and printed,
                        // and answerJson stays null. Both answerEntity and correctResult are then
                        // null for that question while the loop continues.
                        try {
                            answerJson = JSON
                                    .parseObject(cuotiEntity.mErrorAnswerJson);
                        } catch (JSONException e) {
                            ExceptionUploader.getInstance().uploadDetailMessage(
                                    "NewCuotiDetailBaseFragment-onDataLoaded1()",
                                    e.getMessage());
                            e.printStackTrace();
                        }
                        answerEntity.answerEntity = answerJson;
                        answerEntity.correctResult = answerJson;
                        // The subject prefers mqId and falls back to mId when mqId is null or
                        // empty.
                        if (cuotiEntity.mqId != null
                                && !cuotiEntity.mqId.isEmpty()) {
                            answerEntity.subject = cuotiEntity.mqId;
                        } else {
                            answerEntity.subject = cuotiEntity.mId;
                        }
                        // Usage time is reset before the entity is stored under its list index, so
                        // map keys match positions in kaotiList.
                        fragment.resetUsageTime(answerEntity);
                        fragment.entityMap.put(index, answerEntity);
                    }

                    int previousSubIndex = fragment.subPageIndex;
                    // keep the selected position inside the loaded list
                    if (fragment.subPageIndex > fragment.entityMap.size() - 1) {
                        fragment.subPageIndex = fragment.entityMap.size() - 1;
                    }
                    if (fragment.enabled || previousSubIndex - fragment.pageSize >= 0) {
                        ;
                    }
                    fragment.setTitleText("");
                    // loadQuestion gets subPageIndex + 1, so index 4 passes 5, while currentIndex
                    // below stays at 4.
                    fragment.loadQuestion(fragment.subPageIndex + 1);
                    fragment.pendingSubIndex = 0;
                    fragment.currentIndex = fragment.subPageIndex;
                    // The outer pager returns to its first page. The adapter is then set again on
                    // the inner pager before scrolling is updated and the pager moves to the
                    // clamped currentIndex.
                    fragment.mainPager.setCurrentItem(0);
                    fragment.innerPager.setAdapter(fragment.kaotiAdapter);
                    fragment.updateScrollEnabled();
                    fragment.innerPager.setCurrentItem(fragment.currentIndex);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(int error) {
        // Also reached from onDataLoaded for an empty result, with error -1.
        fragment.onKaotiListFailed(error);
    }
}
