package com.selveno.bdarticles.entity;

import java.util.List;

/**
 * One comment on an article as the comment list returns it. A top-level comment carries its
 * replies in children; a reply names the user it answers in replyUname.
 */
public class Comment {

    private String id;
    private String divcol;
    private String userid;
    private String uname;
    private String headpic;
    private String content;
    private String location;
    private long createtime;
    private String replyUname;
    private int childrenCount;
    private List<Comment> children;

    public String getId() {
        return id;
    }

    public String getDivcol() {
        return divcol;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getReplyUname() {
        return replyUname;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public List<Comment> getChildren() {
        return children;
    }
}
