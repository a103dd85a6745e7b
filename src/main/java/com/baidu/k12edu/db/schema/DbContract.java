/*
 * Declares an empty public class in the schema package; it has no members.
 */
package com.baidu.k12edu.db.schema;

public class DbContract {

}
