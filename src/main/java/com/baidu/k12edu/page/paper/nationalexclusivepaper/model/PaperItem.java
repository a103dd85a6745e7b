/*
 * Holds one paper row, with every field kept as the string read from the response.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.model;

public class PaperItem {
	public String paperId;
	public String paperName; 
	public String doNum;
	public String difficulty;
}
