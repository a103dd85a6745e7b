/*
 * Holds one note page: its catalog, its page numbers within the catalog and the note, its image
 * URL and its flags.
 */
package com.baidu.k12edu.page.kaoti.note.entity;

public class NotePage {
    public String catalogId;
    public int catalogPosition;
    public String imageUrl;
    public int pageNoInCatalog;
    public int pageNoInNote;
    public boolean flagged;
    public boolean locked;
    public int sortOrder;

}
