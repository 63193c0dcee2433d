/*
 * Plain holder for one batch of posts plus the ids of neighbouring pages, with no logic; each
 * setter keeps the exact list or map passed in, so later changes to that object show through this
 * bean.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.util.HashMap;
import java.util.List;

public class AllPostsBean {

    private String next_post_id;
    private String prev_post_id;
    private List<String> order;
    /**
     * HashMap iteration has no fixed order, so a sequence can only come from the separate order
     * list; nothing here checks that the ids in order match keys in this map.
     */
    private HashMap<String, PostsBean> posts;

    public String getNext_post_id() {
        return next_post_id;
    }

    public List<String> getOrder() {
        return order;
    }

    public HashMap<String, PostsBean> getPosts() {
        return posts;
    }

    public String getPrev_post_id() {
        return prev_post_id;
    }

    public void setNext_post_id(String next_post_id) {
        this.next_post_id = next_post_id;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public void setPosts(HashMap<String, PostsBean> posts) {
        this.posts = posts;
    }

    public void setPrev_post_id(String prev_post_id) {
        this.prev_post_id = prev_post_id;
    }
}
