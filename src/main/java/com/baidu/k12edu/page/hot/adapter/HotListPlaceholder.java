/*
 * Declares an empty package-private class that has no members.
 */
package com.baidu.k12edu.page.hot.adapter;

class HotListPlaceholder {
}
