/*
 * Holds a list of ids and a list of posts side by side; the two lists are independent, nothing
 * links their lengths or positions, and both stay null until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.util.List;

public class ChannelPostsBean {

    private List<String> orders;
    private List<PostsBean> posts;

    public List<String> getOrders() {
        return orders;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }


}
