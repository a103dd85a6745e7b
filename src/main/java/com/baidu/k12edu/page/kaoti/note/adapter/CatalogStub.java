/*
 * Declares an empty package-private class with no members.
 */
package com.baidu.k12edu.page.kaoti.note.adapter;

class CatalogStub {
}
