package com.selveno.bdarticles.entity;

/**
 * Body of a new comment on an article. The reply fields stay null for a top-level comment.
 */
public class CommentUserParam {

    private String artid;
    private String divcol;
    private String content;
    private String replyid;
    private String replyUname;
    private String replyUid;

    public void setArtid(String artid) {
        this.artid = artid;
    }

    public void setDivcol(String divcol) {
        this.divcol = divcol;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public void setReplyUname(String replyUname) {
        this.replyUname = replyUname;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }
}
