/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.k12edu.page.paper.paperdetail;

public class PaperDetailPlaceholder {
}
