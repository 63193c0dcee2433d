/*
 * Adds a book id and an entry id, both strings, to the fields it inherits from BaseRequestInfo.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.BaseRequestInfo;

public class AddrbookBean extends BaseRequestInfo {

    /**
     * This is kept as text, unlike the int bookid in SubGroupBean.
     */
    private String bookId;
    private String id;

    public String getBookId() {
        return bookId;
    }

    public String getId() {
        return id;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
