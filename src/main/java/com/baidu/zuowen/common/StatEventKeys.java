package com.baidu.zuowen.common;

/**
 * Lists the event names handed to statistics calls. Only the string value identifies an event, so
 * renaming a field is harmless, but editing a value starts a separate count. The grouping comments
 * mark the v5 and v6 sets, whose values end in "_v5" or "_v6".
 */
public interface StatEventKeys {
    /**
     * Values mix camel case with a lowercase "clicknum" ending, so the value can't be derived from
     * the field name.
     */
    public static final String newSpecialExerciseClickNum = "newSpecialExerciseclicknum";
    public static final String newRecordSpecialUrlClickNum = "newRecordSpecialUrlclicknum";
    public static final String newTopicReadingClickNum = "newTopicReadingclicknum";
    public static final String newTopicClozeClickNum = "newTopicClozeclicknum";
    public static final String newTopicWrittingClickNum = "newTopicWrittingclicknum";
    public static final String clickPreButtonToQuestionNum = "clickPreButtonToQuestionnum";
    public static final String clickNextButtonToQuestionNum = "clickNextButtonToQuestionnum";
    public static final String slidePreToQuestionSlideNum = "slidePreToQuestionslidenum";
    public static final String slideNextButtonToQuestionSlideNum = "slideNextButtonToQuestionslidenum";

    //v5 圈子相关需求
    public static final String circleBbsClick = "circle_bbs_click_v5";
    public static final String circleWriteBbs = "circle_write_bbs_v5";
    public static final String circleBbsDetailReport = "circle_bbs_detail_report_v5";
    public static final String circleBbsDetailOnlyLz = "circle_bbs_detail_only_lz_v5";
    public static final String circleBbsDetailShare = "circle_bbs_detail_share_v5";
    public static final String circleBbsDetailReply = "circle_bbs_detail_reply_v5";
    public static final String circleOtherInfoClick = "circle_otherinfo_click_v5";

    //v6 圈子相关需求
    public static final String bbsDetailShareClick = "bbsdetail_share_click_v6";
    public static final String myCenterMyBbsReplyClick = "mycenter_mybbs_reply_click_v6";
    public static final String myCenterMyBbsSendClick = "mycenter_mybbs_send_click_v6";
    public static final String myCenterMyMsgClick = "mycenter_mymsg_click_v6";
    /**
     * Unlike its neighbours in the v6 group, this value has no "_v6" suffix.
     */
    public static final String bbsSendClickNum = "bbs_send_click_num";
    public static final String myBbsClick = "mybbs_click_v6";
    public static final String bbsListStickClick = "bbs_list_stick_click_v6";
    public static final String msgListItemClick = "msg_list_item_click_v6";

    public static final String newSubjectGuideClickNum = "newsubjectguideclicknum";
    public static final String newKaodianTabClickNum = "newkaodiantabclicknum";
    /**
     * Differs from the key above only by the trailing "new", which makes it a separate event.
     */
    public static final String newKaodianTabClickNumNew = "newkaodiantabclicknumnew";
    public static final String newKaodianTabScrollNum = "newkaodiantabscrollnum";
    public static final String newBaseExerciseClickNum = "newbaseexerciseclicknum";
    public static final String newImproveExerciseClickNum = "newimproveexerciseclicknum";
    public static final String newChallengeExerciseClickNum = "newchallendgeexerciseclicknum";
    public static final String newKnowledgeCardClickNum = "newknowledgecardclicknum";
    public static final String newProblemSkillClickNum = "newproblemskillclicknum";

    public static final String newEnglishExamClickNum = "newEnglishExamclicknum";//英语考点点击
    public static final String newEnglishGrammarClickNum = "newEnglishgrammerclicknum";//语法精讲点击
}
