/*
 * Holds fixed values for the kaoti pages: key strings in snake_case and camelCase, path fragments
 * that end in "?", small int constants, digit strings, and full paths built on UrlConstants bases.
 * Every field is public, static and final, and the class has no state or behaviour of its own.
 * Fields set from literals are compile-time constants, so javac copies them into every class that
 * reads them, and changing one means recompiling those classes. The FullPath group at the end uses
 * File.separator, which is not a compile-time constant, so those fields are computed once, when
 * this class is initialised.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.base.config.UrlConstants;

import java.io.File;

/**
 * No field changes after class initialisation. Duplicate texts under different names still compare
 * equal with equals, so a lookup works with either name.
 */
public class KaotiConstants {
	/**
	 * Any string built from these constants gets the value, not the field name: formData gives
	 * "form_data" and courseId gives "course_id".
	 */
	public static final String formData = "form_data";
	public static final String paper = "paper";
	public static final String paperCount = "paper_count";
	public static final String titleToDisplay = "title_to_display";
	public static final String ret = "ret";
	public static final String list = "list";
	public static final String id = "id";
	public static final String qid = "qid";
	public static final String course = "course";
	public static final String courseId = "course_id";
	public static final String done = "done";
	public static final String quelist = "quelist";
	public static final String title = "title";
	public static final String summary = "summary";
	public static final String imgUrl = "img_url";
	public static final String url = "url";
	public static final String useful = "useful";
	public static final String hitRate = "hit_rate";
	public static final String area = "area";
	public static final String year = "year";
	public static final String chance = "chance";
	public static final String score = "score";
	public static final String favNum = "fav_num";
	/**
	 * subQueNum's value is camelCase text, the same as its field name, while the keys around it
	 * are snake_case.
	 */
	public static final String subQueNum = "subQueNum";
	public static final String typeId = "type_id";
	public static final String yiCuoTiName = "yiCuoTiName";
	public static final int valueMinus100 = -100;
	public static final String levelAdd = "leveladd";
	/**
	 * The four single-letter values t, c, w and h sit next to src, span and img. cKey further down
	 * holds the same "c" as tagCell.
	 */
	public static final String tagText = "t";
	public static final String tagCell = "c";
	public static final String tagWidth = "w";
	public static final String tagHeight = "h";
	public static final String src = "src";
	public static final String span = "span";
	public static final String imgTag = "img";
	/**
	 * This is the only non-ASCII literal in the class. javac must read this source in the encoding
	 * it was saved in, or the character inside the brackets is compiled as different text.
	 */
	public static final String imagePlaceholder = "[图]";
	public static final String wid = "wid";
	public static final String name = "name";
	public static final String wordName = "word_name";
	public static final String quality = "quality";
	public static final String createTime = "create_time";
	/**
	 * Each fragment ends in "?" so a query string can follow it directly. For example,
	 * question2Path + qid + "=" + 7 gives "question2?qid=7". The FullPath fields at the end of the
	 * class put a base path and separator in front of these fragments.
	 */
	public static final String question2Path = "question2?";
	public static final String favPath = "fav?";
	public static final String cardPath = "card?";
	public static final String syncPath = "sync?";
	public static final String paperPath = "paper?";
	public static final String gkpaperPath = "gkpaper?";
	public static final String gkchampion2Path = "gkchampion2?";
	public static final String englishPath = "english?";
	/**
	 * The slash is part of the value, so a full path built from this fragment is one segment
	 * deeper than one built from a single-word fragment.
	 */
	public static final String kpv2GetkpdetailinfoPath = "kpv2/getkpdetailinfo?";
	public static final String getproblemskillPath = "getproblemskill?";
	public static final String myPath = "my?";
	public static final String getkpbyqidsPath = "getkpbyqids?";
	/**
	 * This is the bare word; favPath above is the same text with a trailing "?".
	 */
	public static final String fav = "fav";
	public static final String bdjson = "bdjson";
	/**
	 * This has the same text as createTime. Equal string literals are interned as one String
	 * object, so both equals and == are true between the two fields.
	 */
	public static final String createTimeKey = "create_time";
	public static final String page = "page";
	public static final String total = "total";
	public static final String rn = "rn";
	public static final String pn = "pn";
	public static final String des = "des";
	public static final String mode = "mode";
	public static final String modeId = "mode_id";
	public static final String grade = "grade";
	public static final String gradeId = "grade_id";
	public static final String ver = "ver";
	public static final String view = "view";
	public static final String errorRate = "error_rate";
	public static final String difficulty = "difficulty";
	public static final String info = "info";
	public static final String epId = "ep_id";
	public static final String kpName = "kp_name";
	public static final String kpId = "kp_id";
	public static final String kpInfo = "kp_info";
	public static final String trend = "trend";
	public static final String hot = "hot";
	public static final String typeName = "type_name";
	public static final String testType = "test_type";
	public static final String level = "level";
	/**
	 * zero and the other number-named ints (one, two, three, four, five, six through ten) each
	 * hold the number their name spells. The kind constants below reuse the same numbers under
	 * other names.
	 */
	public static final int zero = 0;
	public static final String regionId = "region_id";
	public static final String provinceId = "province_id";
	public static final String sequence = "sequence";
	public static final String drawIndex = "drawindex";
	public static final String getCourseError = "getcourseerror";
	public static final String getNoteCatalog = "get_note_catalog";
	public static final String getNoteCatalogById = "getNoteCatalogByid";
	public static final String getUrl = "get_url";
	public static final String index = "index";
	public static final String wl = "wl";
	public static final String paperAll = "paperall";
	public static final String drawIndexWl = "drawindexwl";
	public static final String category = "category";
	public static final String finishNo = "finish_no";
	public static final String getCourse = "getCourse";
	public static final String answerList = "answer_list";
	public static final String circleId = "circle_id";
	public static final String kpid = "kpid";
	public static final String opType = "op_type";
	public static final String favType = "fav_type";
	public static final String getType = "get_type";
	public static final String isFav = "isfav";
	public static final String nid = "nid";
	public static final String cid = "cid";
	public static final String version = "version";
	/**
	 * This has the same text as answerList above.
	 */
	public static final String answerListField = "answer_list";
	public static final String draw = "draw";
	/**
	 * Both operands are constants, so javac folds this to "draw/getque?" at compile time. The
	 * field stays a compile-time constant, unlike the FullPath fields that use File.separator.
	 */
	public static final String drawGetquePath = draw + "/getque?";
	public static final String drawSetAnswerPath = draw + "/setAnswer?";
	public static final String communicationPath = "communication?";
	public static final String reportQueErrPath = "reportqueerr?";
	public static final String getEvaluationPath = "getevaluation?";
	public static final String oneononeGetquePath = "oneonone/getque?";
	public static final String kpv2QuestionPath = "kpv2/kpv2question?";
	public static final String ulogPath = "ulog?";
	/**
	 * The *Key fields from here repeat texts declared earlier under shorter names: yearKey equals
	 * year, idKey equals id, typeIdKey equals typeId, and kpIdKey equals kpId.
	 */
	public static final String yearKey = "year";
	public static final String idKey = "id";
	public static final String ids = "ids";
	public static final String type = "type";
	public static final String typeIdKey = "type_id";
	public static final String action = "action";
	public static final String urlVer = "url_ver";
	public static final String encrypt = "encrypt";
	public static final String topicId = "topicid";
	public static final String kpIdKey = "kp_id";
	public static final String firTid = "fir_tid";
	public static final String paperId = "paper_id";
	public static final String unitId = "unit_id";
	public static final String speedTime = "speed_time";
	public static final String way = "way";
	public static final String step = "step";
	public static final String card = "card";
	public static final String eregionId = "eregion_id";
	public static final int one = 1;
	public static final String courseKey = "course";
	public static final String bdjsonKey = "bdjson";
	/**
	 * getCourseKey holds lower-case "getcourse", while getCourse holds "getCourse". The two differ
	 * in case, so equals between them is false.
	 */
	public static final String getCourseKey = "getcourse";
	public static final String pnKey = "pn";
	public static final String rnKey = "rn";
	public static final String start = "start";
	public static final String newVersion = "new_version";
	public static final String recommend = "recommend";
	public static final String doAction = "do";
	/**
	 * These are digit strings, and oneString, oneStringB and the other lettered variants down to
	 * oneStringI hold only "0" to "4". They are text, not numbers, so "1".equals(one) is false
	 * once one is boxed to an Integer; use the int constants where a number is needed.
	 */
	public static final String zeroString = "0";
	public static final String oneString = "1";
	public static final String oneStringB = "1";
	public static final String zeroStringB = "0";
	public static final String infoKey = "info";
	public static final String oneStringC = "1";
	public static final String kpoint = "kpoint";
	public static final String random = "random";
	public static final String hotQues = "hotques";
	public static final String hotKey = "hot";
	public static final String desc = "desc";
	/**
	 * cKey holds "c", the same value as tagCell.
	 */
	public static final String cKey = "c";
	public static final String kpointSelect = "kpointselect";
	/**
	 * infoKeyAlt, infoKey and info all hold "info".
	 */
	public static final String infoKeyAlt = "info";
	public static final String getWordList = "getWordList";
	public static final String word = "word";
	public static final String uid = "uid";
	public static final String courseIdKey = "course_id";
	public static final String courseName = "course_name";
	public static final String examId = "exam_id";
	public static final String examName = "exam_name";
	public static final String fubenId = "fuben_id";
	public static final String fubenName = "fuben_name";
	public static final String fubenType = "fuben_type";
	public static final String mdfive = "mdfive";
	public static final String restart = "restart";
	public static final String aid = "aid";
	public static final String gradeKey = "grade";
	public static final String gradeIdKey = "grade_id";
	public static final String gradeString = "grade_string";
	public static final String subject = "subject";
	public static final String subjectString = "subject_string";
	public static final String edition = "edition";
	public static final String editionString = "edition_string";
	public static final String starPos = "star_pos";
	public static final String starPosString = "star_pos_string";
	public static final String endPos = "end_pos";
	public static final String endPosString = "end_pos_string";
	public static final String modeKey = "mode";
	public static final String modeIdKey = "mode_id";
	public static final String modeString = "mode_string";
	public static final String verKey = "ver";
	public static final int two = 2;
	/**
	 * Each value from here down to removeErrQue is exactly its field name, except
	 * kenglishCornerId, whose value has a lower-case c: "kenglishcornerId".
	 */
	public static final String kaotiRequest = "kaotiRequest";
	public static final String kaoti = "kaoti";
	public static final String kaotiPointType = "kaotiPointType";
	public static final String from = "from";
	public static final String soursePage = "soursePage";
	public static final String isFromPaperTab = "isFromPaperTab";
	public static final String sourseTabPage = "sourseTabPage";
	public static final String kpointIds = "kpointIds";
	public static final String kpointId = "kpointId";
	public static final String kenglishCornerId = "kenglishcornerId";
	public static final String abilityId = "abilityId";
	public static final String learnedCount = "learnedCount";
	public static final String gotoPageIndex = "gotoPageIndex";
	public static final String innerTestQid = "innerTestQid";
	public static final String innerTestPaperId = "innerTestPaperId";
	public static final String shentiViewCount = "shentiViewCount";
	public static final String getErrQue = "getErrQue";
	public static final String getRandErrQue = "getRandErrQue";
	public static final String importErrQue = "importErrQue";
	public static final String removeErrQue = "removeErrQue";
	public static final String schoolId = "school_id";
	public static final String schoolName = "school_name";
	public static final String examType = "exam_type";
	public static final String androidWork = "androidWork";
	public static final String content = "content";
	public static final String jumpUrl = "jumpurl";
	public static final int three = 3;
	public static final String knowledgeId = "knowledge_id";
	public static final String fromTypeSkill = "from_type_skill";
	/**
	 * Each kindN holds the int N, so kind7 is 7. Like the other literal-set fields, javac inlines
	 * these into callers.
	 */
	public static final int kind1 = 1;
	public static final int kind2 = 2;
	public static final int kind3 = 3;
	public static final int kind4 = 4;
	public static final int kind5 = 5;
	public static final int kind6 = 6;
	public static final int kind7 = 7;
	public static final int kind8 = 8;
	public static final int kind9 = 9;
	public static final int kind10 = 10;
	public static final int kind11 = 11;
	public static final int kind12 = 12;
	public static final int kind13 = 13;
	public static final int kind14 = 14;
	public static final int kind15 = 15;
	public static final int kind16 = 16;
	public static final int kind17 = 17;
	public static final int kind18 = 18;
	public static final int kind19 = 19;
	public static final int kind20 = 20;
	public static final int kind21 = 21;
	public static final int kind22 = 22;
	public static final int kind25 = 25;
	public static final int kind26 = 26;
	public static final String paperIdKey = "paper_id";
	public static final String paperTitle = "paper_title";
	public static final String paperUrl = "paper_url";
	public static final String kaotiIds = "kaotiIds";
	public static final String difficultyKey = "difficulty";
	public static final String cardType = "card_type";
	public static final String classifyType = "classify_type";
	public static final String totalKey = "total";
	public static final String subjectType = "subject_type";
	public static final String gradeType = "grade_type";
	public static final String yiCuoTotal = "yicuo_total";
	public static final String noteEntity = "note_entity";
	public static final String nidKey = "nid";
	public static final String zhuangyuanName = "zhuangyuan_name";
	public static final String zhuangyuanDlgName = "zhuangyuan_dlg_name";
	public static final String zhuangyuanCourse = "zhuangyuan_course";
	public static final String probability = "probability";
	public static final String noteType = "note_type";
	public static final String isFinish = "is_finish";
	public static final String wordType = "word_type";
	public static final String cuotiType = "cuoti_type";
	public static final String wordTestFamiliar = "word_test_familiar";
	public static final String wordLearnCount = "word_learn_count";
	public static final String courseIdAlt = "course_id";
	public static final String courseNameAlt = "course_name";
	public static final String unitIdKey = "unit_id";
	public static final int four = 4;
	public static final String shentiPersonalSetting = "shenti_personal_setting";
	public static final String shentiAllCountryPercent = "shenti_all_country_percent";
	/**
	 * kind1B through kind13B hold 1 to 13, the same values as kind1 through kind13. One switch
	 * cannot use, for example, kind3 and kind3B as case labels, because equal constant labels do
	 * not compile.
	 */
	public static final int kind1B = 1;
	public static final int kind2B = 2;
	public static final int kind3B = 3;
	public static final int kind4B = 4;
	public static final int kind5B = 5;
	public static final int kind6B = 6;
	public static final int kind7B = 7;
	public static final int kind8B = 8;
	public static final int kind9B = 9;
	public static final int kind10B = 10;
	public static final int kind11B = 11;
	public static final int kind12B = 12;
	public static final int kind13B = 13;
	public static final String guideKaoti = "guide_kaoti";
	public static final String newGuideKaoti = "new_guide_kaoti";
	public static final String zeroStringC = "0";
	public static final String oneStringD = "1";
	public static final String isFromGuide = "is_from_guide";
	/**
	 * kind1042 is 1042, far above the 1 to 100 range of the other kind constants.
	 */
	public static final int kind1042 = 1042;
	public static final String newVersionKey = "new_version";
	public static final String oneStringE = "1";
	public static final String examDetailFromPageId = "exam_detail_from_page_id";
	public static final String oneStringF = "1";
	public static final String zeroStringD = "0";
	/**
	 * These are declared out of numeric order (46 to 49 come before 35 to 44). Declaration order
	 * has no effect, because each value is a literal.
	 */
	public static final int kind24 = 24;
	public static final int kind27 = 27;
	public static final int kind28 = 28;
	public static final int kind29 = 29;
	public static final int kind30 = 30;
	public static final int kind31 = 31;
	public static final int kind32 = 32;
	public static final int kind33 = 33;
	public static final int kind34 = 34;
	public static final int kind46 = 46;
	public static final int kind47 = 47;
	public static final int kind48 = 48;
	public static final int kind49 = 49;
	public static final int kind35 = 35;
	public static final int kind36 = 36;
	public static final int kind37 = 37;
	public static final int kind38 = 38;
	public static final int kind39 = 39;
	public static final int kind40 = 40;
	public static final int kind41 = 41;
	public static final int kind42 = 42;
	public static final int kind43 = 43;
	public static final int kind44 = 44;
	/**
	 * kind47B and kind48B equal kind47 and kind48, declared a few lines up, so they cannot share a
	 * switch with them either.
	 */
	public static final int kind47B = 47;
	public static final int kind48B = 48;
	public static final int kind100 = 100;
	public static final int five = 5;
	public static final String oneStringG = "1";
	public static final String zeroStringE = "0";
	public static final String zeroStringF = "0";
	public static final String oneStringH = "1";
	public static final String twoString = "2";
	public static final String threeString = "3";
	public static final String fourString = "4";
	public static final int six = 6;
	public static final int seven = 7;
	public static final int eight = 8;
	public static final int nine = 9;
	public static final int ten = 10;
	public static final String oneStringI = "1";
	public static final String twoStringB = "2";
	public static final String threeStringB = "3";
	/**
	 * kindOne through kindFour and their B and C variants hold 1 to 4. kindTwo, kindTwoB and
	 * kindTwoC are all 2.
	 */
	public static final int kindOne = 1;
	public static final int kindTwo = 2;
	public static final int kindFour = 4;
	public static final int kindThree = 3;
	public static final int kindTwoB = 2;
	public static final int kindOneB = 1;
	public static final int kindTwoC = 2;
	/**
	 * status, code, msg and data each hold their own name as text.
	 */
	public static final String status = "status";
	public static final String code = "code";
	public static final String msg = "msg";
	public static final String data = "data";
	/**
	 * This is evaluated at class initialisation, not at compile time. It joins BASE_PATH,
	 * File.separator (which is "/" on Android) and the fragment, giving BASE_PATH + "/question2?",
	 * ready for query parameters.
	 */
	public static final String question2FullPath = UrlConstants.BASE_PATH + File.separator + question2Path;
	public static final String favFullPath = UrlConstants.BASE_PATH + File.separator + favPath;
	/**
	 * question2FullPathB, C, D and E are built from the same three parts as question2FullPath, so
	 * equals is true between them. Each is a runtime concatenation and therefore a separate String
	 * object, so == between them is false.
	 */
	public static final String question2FullPathB = UrlConstants.BASE_PATH + File.separator + question2Path;
	public static final String kpv2QuestionFullPath = UrlConstants.BASE_PATH + File.separator + kpv2QuestionPath;
	public static final String oneononeGetqueFullPath = UrlConstants.BASE_PATH + File.separator + oneononeGetquePath;
	/**
	 * This has the same text as kpv2QuestionFullPath: BASE_PATH + "/kpv2/kpv2question?".
	 */
	public static final String kpv2QuestionFullPathB = UrlConstants.BASE_PATH + File.separator + kpv2QuestionPath;
	public static final String question2FullPathC = UrlConstants.BASE_PATH + File.separator + question2Path;
	public static final String question2FullPathD = UrlConstants.BASE_PATH + File.separator + question2Path;
	public static final String cardFullPath = UrlConstants.BASE_PATH + File.separator + cardPath;
	public static final String syncFullPath = UrlConstants.BASE_PATH + File.separator + syncPath;
	public static final String paperFullPath = UrlConstants.BASE_PATH + File.separator + paperPath;
	public static final String gkpaperFullPath = UrlConstants.BASE_PATH + File.separator + gkpaperPath;
	public static final String gkchampion2FullPath = UrlConstants.BASE_PATH + File.separator + gkchampion2Path;
	public static final String englishFullPath = UrlConstants.BASE_PATH + File.separator + englishPath;
	public static final String kpv2GetkpdetailinfoFullPath = UrlConstants.BASE_PATH + File.separator + kpv2GetkpdetailinfoPath;
	public static final String getproblemskillFullPath = UrlConstants.BASE_PATH + File.separator + getproblemskillPath;
	/**
	 * This has the same text as favFullPath.
	 */
	public static final String favFullPathB = UrlConstants.BASE_PATH + File.separator + favPath;
	/**
	 * This joins the folded "draw/getque?" to the base, giving BASE_PATH + "/draw/getque?".
	 * drawSetAnswerFullPath gives BASE_PATH + "/draw/setAnswer?" the same way.
	 */
	public static final String drawGetqueFullPath = UrlConstants.BASE_PATH + File.separator + drawGetquePath;
	public static final String drawSetAnswerFullPath = UrlConstants.BASE_PATH + File.separator + drawSetAnswerPath;
	public static final String myFullPath = UrlConstants.BASE_PATH + File.separator + myPath;
	/**
	 * getkpbyqidsFullPath and getevaluationFullPath start from UrlConstants.KPV2_PATH rather than
	 * BASE_PATH, so their fragments hang off that base instead.
	 */
	public static final String getkpbyqidsFullPath = UrlConstants.KPV2_PATH + File.separator + getkpbyqidsPath;
	public static final String getevaluationFullPath = UrlConstants.KPV2_PATH + File.separator + getEvaluationPath;
	public static final String reportQueErrFullPath = UrlConstants.BASE_PATH + File.separator + reportQueErrPath;
	public static final String communicationFullPath = UrlConstants.BASE_PATH + File.separator + communicationPath;
	public static final String ulogFullPath = UrlConstants.BASE_PATH + File.separator + ulogPath;
	public static final String question2FullPathE = UrlConstants.BASE_PATH + File.separator + question2Path;
}
