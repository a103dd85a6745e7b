/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.baidu.k12edu.page.morepersonalitem.item;

public class PersonalItemPlaceholder {
}
