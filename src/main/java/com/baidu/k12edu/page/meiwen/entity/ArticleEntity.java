/*
 * Serializable so it can be passed to MeiwenActivity as an intent extra.
 */
package com.baidu.k12edu.page.meiwen.entity;

import java.io.Serializable;

public class ArticleEntity implements Serializable {

    public String pmTitle;
    public String pmContent;
}
