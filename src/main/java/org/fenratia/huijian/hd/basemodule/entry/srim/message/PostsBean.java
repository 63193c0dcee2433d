/*
 * Describes one post as a mutable getter and setter holder: scalar fields for ids, text and
 * timestamps, a nested PropsBean whose MessageBean carries further strings, and a nested
 * MetadataBean that lists FilesBean entries. There is no validation and no logic beyond the
 * toString methods. Any field reads null, zero or false until its setter runs, and the setters for
 * lists and nested objects keep the reference passed in. Only FilesBean implements Serializable;
 * PostsBean, PropsBean, MetadataBean and MessageBean do not.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.io.Serializable;
import java.util.List;

public class PostsBean {


    /**
     * A plain string that nothing in the class generates or checks, so two beans may hold the same
     * id.
     */
    private String id;
    /**
     * create_at and update_at are primitive long, so they read 0 when never set and cannot be
     * null.
     */
    private long create_at;
    private long update_at;
    /**
     * edit_at and delete_at are millisecond timestamps like create_at and update_at, so they take
     * long too.
     */
    private long edit_at;
    private long delete_at;
    /**
     * Primitive boolean, so an unset value reads false; the getter is named isIs_pinned and the
     * setter setIs_pinned, following the field name as written.
     */
    private boolean is_pinned;
    private String user_id;
    private String channel_id;
    /**
     * root_id, parent_id and original_id are only strings, with no reference to other PostsBean
     * objects; turning them into posts is up to the caller.
     */
    private String root_id;
    private String parent_id;
    private String original_id;
    private String message;
    private String type;
    private PropsBean props;
    private String hashtags;
    private String pending_post_id;
    private MetadataBean metadata;
    /**
     * postsStatus, user_name and customType are the three fields that toString leaves out.
     */
    private String postsStatus;
    private String user_name;
    private String customType;


    public String getChannel_id() {
        return channel_id;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getCustomType() {
        return customType;
    }


    public long getDelete_at() {
        return delete_at;
    }

    public long getEdit_at() {
        return edit_at;
    }

    /**
     * Returns file_ids, which is declared further down; Java lets methods use fields declared
     * later, so that placement has no effect. The stored list itself is returned, not a copy.
     */
    public List<String> getFile_ids() {
        return file_ids;
    }

    public String getHashtags() {
        return hashtags;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPending_post_id() {
        return pending_post_id;
    }

    public String getPostsStatus() {
        return postsStatus;
    }

    public PropsBean getProps() {
        return props;
    }

    public String getRoot_id() {
        return root_id;
    }

    public String getType() {
        return type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isIs_pinned() {
        return is_pinned;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setEdit_at(long edit_at) {
        this.edit_at = edit_at;
    }

    /**
     * Stores the given list itself; null is accepted, and getFile_ids then returns null.
     */
    public void setFile_ids(List<String> file_ids) {
        this.file_ids = file_ids;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_pinned(boolean is_pinned) {
        this.is_pinned = is_pinned;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPending_post_id(String pending_post_id) {
        this.pending_post_id = pending_post_id;
    }

    public void setPostsStatus(String postsStatus) {
        this.postsStatus = postsStatus;
    }

    public void setProps(PropsBean props) {
        this.props = props;
    }

    public void setRoot_id(String root_id) {
        this.root_id = root_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Declared after the accessors but acts like any other instance field, starting as null.
     */
    private List<String> file_ids;

    /**
     * Builds a one-line dump of eighteen fields. Strings are wrapped in single quotes, so id "abc"
     * prints as id='abc' and a null id as id='null', while numbers and booleans print bare, such
     * as create_at=0 when unset. props and metadata use their own toString; neither PropsBean nor
     * MetadataBean overrides it, so each shows as its class name and a hash code, or as null.
     */
    @Override
    public String toString() {
        return "PostsBean{" + "id='" + id + '\'' + ", create_at=" + create_at + ", update_at=" + update_at + ", edit_at=" + edit_at + ", delete_at=" + delete_at + ", is_pinned=" + is_pinned + ", user_id='" + user_id + '\'' + ", channel_id='" + channel_id + '\'' + ", root_id='" + root_id + '\'' + ", parent_id='" + parent_id + '\'' + ", original_id='" + original_id + '\'' + ", message='" + message + '\'' + ", type='" + type + '\'' + ", props=" + props + ", hashtags='" + hashtags + '\'' + ", pending_post_id='" + pending_post_id + '\'' + ", metadata=" + metadata + ", file_ids=" + file_ids + '}';
    }

    /**
     * Extra post properties: a nested MessageBean, a username, an old and a new display name, and
     * a type string kept apart from PostsBean.type.
     */
    public static class PropsBean {

        private MessageBean message;
        private String username;
        private String new_displayname;
        private String old_displayname;
        private String type;

        public MessageBean getMessage() {
            return message;
        }

        public String getNew_displayname() {
            return new_displayname;
        }

        public String getOld_displayname() {
            return old_displayname;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        public void setNew_displayname(String new_displayname) {
            this.new_displayname = new_displayname;
        }

        public void setOld_displayname(String old_displayname) {
            this.old_displayname = old_displayname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Four string fields with no logic, all null until set.
         */
        public static class MessageBean {

            private String operation;
            private String confPwd;
            private String channelid;
            private String confid;

            public String getChannelid() {
                return channelid;
            }

            public String getConfPwd() {
                return confPwd;
            }

            public String getConfid() {
                return confid;
            }

            public String getOperation() {
                return operation;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }

            public void setConfPwd(String confPwd) {
                this.confPwd = confPwd;
            }

            public void setConfid(String confid) {
                this.confid = confid;
            }

            public void setOperation(String operation) {
                this.operation = operation;
            }
        }
    }

    /**
     * Wraps only the list of files; getFiles returns the stored list itself, so adding to that
     * list changes this bean.
     */
    public static class MetadataBean {

        private List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        /**
         * The only class in this file that implements Serializable, so a FilesBean can go where
         * Serializable is required even though the beans around it cannot. It declares no
         * serialVersionUID, so Java derives one from the class shape, and changing its fields
         * changes that derived id.
         */
        public static class FilesBean implements Serializable {

            private String id;
            private String user_id;
            private String post_id;
            /**
             * create_at and update_at are long, while delete_at below is int, and the getter and
             * setter for delete_at use int as well.
             */
            private long create_at;
            private long update_at;
            private int delete_at;
            private String name;
            private String extension;
            /**
             * size, width and height are primitive int and read 0 until set.
             */
            private int size;
            private String mime_type;
            private int width;
            private int height;
            /**
             * The explicit false is the same value a boolean field gets by default.
             */
            private boolean has_preview_image = false;

            public long getCreate_at() {
                return create_at;
            }

            public int getDelete_at() {
                return delete_at;
            }

            public String getExtension() {
                return extension;
            }

            public int getHeight() {
                return height;
            }

            public String getId() {
                return id;
            }

            public String getMime_type() {
                return mime_type;
            }

            public String getName() {
                return name;
            }

            public String getPost_id() {
                return post_id;
            }

            public int getSize() {
                return size;
            }

            public long getUpdate_at() {
                return update_at;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getWidth() {
                return width;
            }

            public boolean isHas_preview_image() {
                return has_preview_image;
            }

            public void setCreate_at(long create_at) {
                this.create_at = create_at;
            }

            public void setDelete_at(int delete_at) {
                this.delete_at = delete_at;
            }

            public void setExtension(String extension) {
                this.extension = extension;
            }

            public void setHas_preview_image(boolean has_preview_image) {
                this.has_preview_image = has_preview_image;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMime_type(String mime_type) {
                this.mime_type = mime_type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPost_id(String post_id) {
                this.post_id = post_id;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setUpdate_at(long update_at) {
                this.update_at = update_at;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Lists all thirteen fields in declaration order, quoting strings as
             * PostsBean.toString does, for example name='a.png' and size=1024.
             */
            @Override
            public String toString() {
                return "FilesBean{" + "id='" + id + '\'' + ", user_id='" + user_id + '\'' + ", post_id='" + post_id + '\'' + ", create_at=" + create_at + ", update_at=" + update_at + ", delete_at=" + delete_at + ", name='" + name + '\'' + ", extension='" + extension + '\'' + ", size=" + size + ", mime_type='" + mime_type + '\'' + ", width=" + width + ", height=" + height + ", has_preview_image=" + has_preview_image + '}';
            }
        }
    }
}
