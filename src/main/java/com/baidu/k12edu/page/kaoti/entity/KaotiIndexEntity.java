/*
 * Bundles the course, knowledge-point and wrong-type lists of one index.
 */
package com.baidu.k12edu.page.kaoti.entity;

import java.util.List;

public class KaotiIndexEntity{	
	public List<CourseEntity> chapterList;
	public List<KnowledgePointEntity> kpList;
	public List<WrongTypeEntity> tagList;
}
