/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baidu.k12edu.page.reading.adapter;

class ReadingPlaceholder {
}
