/*
 * Turns a question record in JSON into layout JSON strings for the page renderer. It fills string
 * templates by plain text replacement of placeholders such as {{questioncontent}}.
 * buildQuestionBlock puts the stem paragraph and the choices from all option groups into one div.
 * buildQuestionWithAnswer builds a div holding a progress image, the stem and, when asked, a
 * divider, a reference heading and the flattened answer. buildPaperInfo formats the info object
 * into one summary line. Errors are printed rather than thrown, so callers get back an empty
 * string, the untouched template or partly filled output.
 */
package com.baidu.k12edu.page.kaoti.napager.questionjson;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionJsonBuilder {

    public static final String EMPTY_TEXT = "";
    public static final String CHOICE_WIDTH_PERCENT = "80";
    public static final String CHOICE_PADDING = "20";
    public static final String COMMA = ",";

    public static final String TYPE_KEY = "t";
    public static final String CONTENT_KEY = "c";
    public static final String STYLE_LIST_KEY = "r";

    public static final String SUB_DIV_TYPE = "sdiv";

    public static final String STYLE_KEY = "style";
    public static final String STEM_KEY = "que_stem";
    public static final String OPTIONS_KEY = "que_options";
    public static final String ANSWER_KEY = "que_answer";
    public static final String INFO_KEY = "que_info";

    public static final String LIST_SEPARATOR = ",";
    public static final String SEPARATOR_DOT = "·";
    public static final String SCORE_UNIT = "分";
    public static final String YEAR_UNIT = "年";
    public static final String REFERENCE_TITLE = "参考范文";

    public static final String MARGIN_STYLE_TEMPLATE = "{"
            + "\"t\":\"p\","
            + "\"r\":["
            + "\"ext_margin-left_1\","
            + "\"ext_margin-right_1\","
            + "\"ext_margin-bottom_4\","
            + "\"ext_margin-top_4\","
            + "],"
            + "\"c\":[]"
            + "}";

    /**
     * The placeholder is unquoted, so the replacement must itself be a JSON value. Here it is a
     * serialized JSONArray.
     */
    public static final String DIV_TEMPLATE = "{"
            + "\"blockNum\": 1,"
            + "\"c\": {{questioncontent}},"
            + "\"style\": [],"
            + "\"t\": \"div\""
            + "}";

    /**
     * The stem fills the inner paragraph's c. The options placeholder follows the paragraph's
     * comma directly, so it takes comma-joined objects with no brackets around them.
     */
    public static final String QUESTION_BLOCK_TEMPLATE = "{"
            + "\"blockNum\": 1,"
            + "\"c\": [{ "
            + "\"c\": {{questioncontent}},"
            + "\"t\": \"p\""
            + "},{{questionoptions}}],"
            + "\"style\": [],"
            + "\"t\": \"div\""
            + "}";

    public static final String OPTION_ITEM_TEMPLATE = "{"
            + "\"c\": ["
            + "{"
            + "\"data\": {{questionoptioncontent}}, "
            + "\"datatype\": \"questionoptions\","
            + "\"r\": ["
            + "\"ext_margin-left_1\","
            + "\"ext_margin-right_1\","
            + "\"ext_margin-bottom_4\","
            + "\"ext_margin-top_4\""
            + "],"
            + "\"t\": \"obj\""
            + "}"
            + "],"
            + "\"t\": \"p\""
            + "}";

    /**
     * The content placeholder is unquoted and takes a JSON array; the others sit inside quotes and
     * take plain text. choiceright "1" marks a correct choice, and choiceindex is the choice's
     * position within its own group.
     */
    public static final String CHOICE_TEMPLATE = "{"
            + "\"c\": {{questionoptioncontent}},"
            + "\"datatype\": \"questionoptions\","
            + "\"choicetype\" : \"{{choiceshowtype}}\","
            + "\"choiceright\" : \"{{questionright}}\","
            + "\"questionpadding\" : \"{{questionpaddingvalue}}\","
            + "\"choiceindex\" : \"{{indexvalue}}\", "
            + "\"widthpercent\" : \"{{showwidthpercent}}\", "
            + "\"r\": ["
            + "\"ext_margin-left_1\","
            + "\"ext_margin-right_1\","
            + "\"ext_margin-bottom_4\","
            + "\"ext_margin-top_4\""
            + "],"
            + "\"t\": \"sdiv\""
            + "}";

    /**
     * The src placeholder is quoted. buildQuestionWithAnswer fills it with "key:diliver".
     */
    public static final String DILIVER_IMAGE_TEMPLATE = "{"
            + "\"t\":\"p\","
            + "\"c\":["
            + "{"
            + "\"t\":\"img\","
            + "\"src\":\"{{dilivercontent}}\","
            + "\"w\":\"10\","
            + "\"h\":\"10\""
            + "}"
            + "],"
            + "\"r\":["
            + "{"
            + "\"margin-top\":\"1dip\""
            + "},"
            + "{"
            + "\"margin-bottom\":\"1dip\""
            + "}"
            + "]"
            + "}";

    public static final String PROGRESS_IMAGE_TEMPLATE = "{"
            + "\"t\":\"p\","
            + "\"c\":["
            + "{"
            + "\"t\":\"img\","
            + "\"src\":\"key:titleprogress\","
            + "\"w\":\"10\","
            + "\"h\":\"20\""
            + "}"
            + "],"
            + "\"r\":["
            + "{"
            + "\"margin-top\":\"1dip\""
            + "},"
            + "{"
            + "\"margin-bottom\":\"1dip\""
            + "}"
            + "]"
            + "}";

    /**
     * stylecontent must be a comma list of quoted strings. contentzhanwei becomes the quoted text
     * of c.
     */
    public static final String ANSWER_STYLE_TEMPLATE = "{"
            + "\"t\":\"p\","
            + "\"r\":["
            + "{{stylecontent}}"
            + "],"
            + "\"c\":\"{{contentzhanwei}}\""
            + "}";

    public static final String BLANK_TEXT = "";

    public boolean mEnabled = false;

    /**
     * 只生成题目json数据
     * @param srcJson 原始json数据
     * @return 生成完成的题目布局json数据
     */
    public String buildQuestionBlock(String srcJson) {
        // Stays empty unless a non-empty stem exists. In that case options alone also give "",
        // because the later replace finds no placeholder in an empty string.
        String result = BLANK_TEXT;
        try {
            String srcQuestionJson = srcJson;

            JSONObject jsonObject = new JSONObject(srcQuestionJson);
            JSONObject replacedJsonObject;

            replacedJsonObject = new JSONObject();
            JSONArray jsonArray;
            JSONArray questionStemJsonArray = new JSONArray();

            if (jsonObject.has(STEM_KEY)) {
                jsonArray = jsonObject.getJSONArray(STEM_KEY);

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        questionStemJsonArray.put(jsonArray.get(i));
                    }
                    result = QUESTION_BLOCK_TEMPLATE.replace("{{questioncontent}}",
                            questionStemJsonArray.toString());
                }
            }

            String entireOptionResult = BLANK_TEXT;
            if (jsonObject.has(OPTIONS_KEY)) {
                jsonArray = jsonObject.getJSONArray(OPTIONS_KEY);
                if (jsonArray != null && jsonArray.length() > 0) {

                    // Options form an array of groups, and each group is an array of objects
                    // carrying a boolean "yes" and an array "ret". A missing key throws and skips
                    // every remaining choice.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray itemArray = jsonArray.getJSONArray(i);
                        if (itemArray != null && itemArray.length() > 0) {
                            for (int j = 0; j < itemArray.length(); j++) {
                                JSONObject jsonTempObject = itemArray.getJSONObject(j);
                                boolean isSelected = jsonTempObject.getBoolean("yes");
                                String selected = "0";
                                if (isSelected) {
                                    selected = "1";
                                }

                                JSONArray jsonTempObjectRet = jsonTempObject.getJSONArray("ret");

                                // j restarts at 0 in each group. Two groups of four therefore get
                                // indexes 0 to 3, then 0 to 3 again. The show type is always
                                // "capital".
                                String jsonTempOption = CHOICE_TEMPLATE.replace(
                                        "{{questionoptioncontent}}",
                                        jsonTempObjectRet.toString())
                                        .replace("{{indexvalue}}", "" + j)
                                        .replace("{{choiceshowtype}}", "capital")
                                        .replace("{{questionright}}", "" + selected)
                                        .replace("{{showwidthpercent}}", CHOICE_WIDTH_PERCENT)
                                        .replace("{{questionpaddingvalue}}", CHOICE_PADDING);

                                // 所有组的选项依次拼接
                                if (entireOptionResult.length() == 0) {
                                    // The first choice starts the string. Each later one is
                                    // appended after LIST_SEPARATOR, so choices X, Y and Z give
                                    // "X,Y,Z".
                                    entireOptionResult = jsonTempOption;
                                } else {
                                    entireOptionResult = entireOptionResult + LIST_SEPARATOR + jsonTempOption;
                                }
                            }
                        }
                    }
                }
            }

            // With no options, the placeholder is replaced by an empty string.
            result = result.replace("{{questionoptions}}", entireOptionResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String buildQuestionWithAnswer(String srcJson, boolean showAnswer) {
        // Starts as the raw template, so a parse failure returns it with {{questioncontent}} still
        // in place.
        String result = DIV_TEMPLATE;
        try {
            JSONArray entireAnswerArray = new JSONArray();
            // The progress image always comes first, even when there is no stem and no answer.
            JSONObject progresssJsonObject = new JSONObject(PROGRESS_IMAGE_TEMPLATE);
            entireAnswerArray.put(progresssJsonObject);

            String srcQuestionJson = srcJson;

            JSONObject jsonObject = new JSONObject(srcQuestionJson);

            int answersn = 0;
            if (jsonObject.has(STEM_KEY)) {
                JSONArray jsonArray = jsonObject.getJSONArray(STEM_KEY);

                if (jsonArray != null && jsonArray.length() > 0) {
                    // Records that a non-empty stem was added. The divider and the reference
                    // heading appear only between a stem and an answer.
                    answersn = 1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        entireAnswerArray.put(jsonArray.get(i));
                    }
                }
            }

            // When showAnswer is false, the answer section is left out entirely, whatever the
            // source holds.
            if (showAnswer && jsonObject.has(ANSWER_KEY)) {
                JSONArray jsonArray = jsonObject.getJSONArray(ANSWER_KEY);
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (answersn == 1) {
                        String tempStr = DILIVER_IMAGE_TEMPLATE.replace(
                                "{{dilivercontent}}", "key:diliver");
                        JSONObject tempJsonObject = new JSONObject(tempStr);

                        // The heading is a paragraph of grey, left-aligned text at size 15 with no
                        // indent, whose text is REFERENCE_TITLE.
                        tempStr = ANSWER_STYLE_TEMPLATE.replace("{{stylecontent}}",
                                        "\"ext_color_aaacb0\", \"ext_font-size_15\","
                                        + "\"ext_text-align_left\", \"ext_no_text-indent\"")
                                .replace("{{contentzhanwei}}", REFERENCE_TITLE);
                        JSONObject tempJsonZhanWei = new JSONObject(tempStr);

                        entireAnswerArray.put(tempJsonObject);
                        entireAnswerArray.put(tempJsonZhanWei);
                    }

                    // 因为题目的答案中的内容，也可能是二维的json数组，所以需要处理两次
                    JSONArray simpleJsonArray = flattenArray(jsonArray);

                    for (int i = 0; i < simpleJsonArray.length(); i++) {
                        entireAnswerArray.put(simpleJsonArray.get(i));
                    }
                }
            }
            result = DIV_TEMPLATE.replace("{{questioncontent}}",
                    entireAnswerArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 处理json中二维数组
    public JSONArray flattenArray(JSONArray srcJsonArray) {
        // Flattens nested arrays to any depth, keeping the order, so [a,[b,[c]]] becomes [a,b,c].
        // If an error occurs, the items gathered so far are returned.
        JSONArray resultJsonArray = new JSONArray();
        try {
            for (int i = 0; i < srcJsonArray.length(); i++) {
                // Only JSONArray values are opened up. JSONObjects and plain values are kept as
                // single items.
                if (srcJsonArray.get(i) instanceof JSONArray) {

                    JSONArray srcItemArray = srcJsonArray.getJSONArray(i);
                    JSONArray tempJsonArray = flattenArray(srcItemArray);
                    for (int j = 0; j < tempJsonArray.length(); j++) {
                        resultJsonArray.put(tempJsonArray.get(j));
                    }
                } else {
                    resultJsonArray.put(srcJsonArray.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJsonArray;
    }

    /**
     * Joins the fields in the order year, 年, region, course, nature, ·, score, 分. Missing fields
     * become empty strings, except score, which defaults to "0". With only score "100" present,
     * the result is "年·100分".
     */
    public static String buildPaperInfo(String srcJson) {
        String result = BLANK_TEXT;

        try {
            JSONObject jsonObject = new JSONObject(srcJson);
            if (jsonObject == null) return BLANK_TEXT;
            JSONObject paperInfoObject = jsonObject.optJSONObject(INFO_KEY);
            // A missing que_info, or one that is not an object, gives an empty string.
            if (paperInfoObject == null) return BLANK_TEXT;
            String year = paperInfoObject.optString("year", "");
            String region = paperInfoObject.optString("region", "");
            String nature = paperInfoObject.optString("nature", "");
            String course = paperInfoObject.optString("course", "");
            String score = paperInfoObject.optString("score", "0");
            result = year + YEAR_UNIT + region + course + nature +
                    SEPARATOR_DOT + score + SCORE_UNIT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
