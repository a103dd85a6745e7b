/*
 * Empty public class that declares no fields or methods.
 */
package com.baidu.k12edu.sign;

public class Placeholder {
}
