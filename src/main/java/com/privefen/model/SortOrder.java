package com.privefen.model;

/**
 * 排序定制
 */
public class SortOrder {
	//每页条数
	public static final Integer PAGE_SIZE = 5;
	//升序
	public static final Integer ASC = 1;
	//降序
	public static final Integer DESC = 0;
}
