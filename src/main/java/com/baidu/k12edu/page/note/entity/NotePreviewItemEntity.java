/*
 * Pairs an image URL with an index. It is Serializable so instances can be written with Java
 * serialization.
 */
package com.baidu.k12edu.page.note.entity;

import java.io.Serializable;

public class NotePreviewItemEntity implements Serializable {
    public String mImageUrl;
    public int mParentIndex;
}
