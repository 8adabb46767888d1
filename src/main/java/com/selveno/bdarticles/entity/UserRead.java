package com.selveno.bdarticles.entity;

/**
 * One user in an article's read or unread list.
 */
public class UserRead {

    private String headPic;
    private String showName;
    private String department;

    public String getHeadPic() {
        return headPic;
    }

    public String getShowName() {
        return showName;
    }

    public String getDepartment() {
        return department;
    }
}
