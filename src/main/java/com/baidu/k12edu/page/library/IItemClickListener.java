/*
 * Callback for a click on a library list row, passing that row and its attached data.
 */
package com.baidu.k12edu.page.library;

import com.baidu.k12edu.page.library.adapter.LibraryAdapter;

public interface IItemClickListener {
    void onItemClick(LibraryAdapter.ListItem item, Object data);
}
