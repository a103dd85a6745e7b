/*
 * Creates user-area requests from a type number: 0 gives a PostListTask, 1 a ReplyListTask, 2 a
 * DeletePostTask and 3 a DeleteReplyTask. Each new task receives its parameters through
 * buildRequestParam before it is returned, and the latest task of each kind is kept in a field.
 */
package com.baidu.zuowen.ui.user.request;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.ui.user.task.action.DeletePostTask;
import com.baidu.zuowen.ui.user.task.action.DeleteReplyTask;
import com.baidu.zuowen.ui.user.task.action.PostListTask;
import com.baidu.zuowen.ui.user.task.action.ReplyListTask;

import java.util.HashMap;

public class UserTaskFactory extends RequestQueue2 {
    private final String logTag = UserTaskFactory.class.getName();

    public static final int TYPE_POST_LIST = 0;
    // 回复列表
    public static final int TYPE_REPLY_LIST = 1;
    // 删除文章
    public static final int TYPE_DELETE_POSTS = 2;
    // 删除回复
    public static final int TYPE_DELETE_REPLIES = 3;

    private PostListTask postListTask;
    private ReplyListTask replyListTask;

    private DeletePostTask deletePostTask;

    private DeleteReplyTask deleteReplyTask;


    public UserTaskFactory(ResultListener resultListener) {
        super(resultListener);
    }

    @Override
    protected BaseRequest createRequest(int taskType, HashMap<String, String> params) {
        BaseRequest task = null;
        // There is no default branch, so a type outside 0 to 3 returns null instead of reaching
        // RequestQueue2's createRequest the way NoticeTaskFactory does.
        switch (taskType) {
            case TYPE_POST_LIST: {
                // A new instance is made per call, so parameters from an earlier request never
                // carry over.
                postListTask = new PostListTask();
                postListTask.buildRequestParam(params);
                task = postListTask;
                break;
            }
            case TYPE_REPLY_LIST: {
                replyListTask = new ReplyListTask();
                replyListTask.buildRequestParam(params);
                task = replyListTask;
                break;
            }
            case TYPE_DELETE_POSTS: {
                deletePostTask = new DeletePostTask();
                deletePostTask.buildRequestParam(params);
                task = deletePostTask;
                break;
            }

            case TYPE_DELETE_REPLIES: {
                deleteReplyTask = new DeleteReplyTask();
                deleteReplyTask.buildRequestParam(params);
                task = deleteReplyTask;
                break;
            }

        }
        return task;
    }
}
