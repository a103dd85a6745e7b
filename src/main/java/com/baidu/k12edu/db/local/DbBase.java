/*
 * Empty public class with no fields, methods or database logic.
 */
package com.baidu.k12edu.db.local;

public class DbBase {
}
